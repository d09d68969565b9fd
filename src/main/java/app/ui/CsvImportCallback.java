/*
 * Handles the result of a file-picking activity. On an OK result, the picked URI is turned into a
 * file; if its extension is .csv, every line is read, trimmed and collected. A non-empty list goes
 * to an InsertQueryTask on a new thread while a progress dialog is shown. That task shares a flag
 * holder and a message holder with a QueryResultHandler bound to the main looper. An empty list
 * hides the table view, shows the ads area and displays an invalid-selection error. A cancelled
 * result does nothing.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.storage.UriFiles;
import kotlin.text.StringsKt;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class CsvImportCallback implements ActivityResultCallback<ActivityResult> {
    public final InsideDatabaseActivity activity;

    /**
     * The kind argument is accepted but not stored or used.
     */
    public CsvImportCallback(InsideDatabaseActivity insideDatabaseActivity, int kind) {
        this.activity = insideDatabaseActivity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        InsideDatabaseActivity insideDatabaseActivity = this.activity;
        int index = InsideDatabaseActivity.defaultIndex;
        Intrinsics.checkNotNullParameter(insideDatabaseActivity, "this$0");
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            Intrinsics.checkNotNull(intent);
            String path = UriFiles.toFile(insideDatabaseActivity, intent.getData()).getPath();
            Intrinsics.checkNotNullExpressionValue(path, "csvfile.path");
            // nameStart is the index just after the last slash; for /sdcard/data/items.csv this
            // splits the path into /sdcard/data/ and items.csv. When the path has no slash,
            // lastIndexOf returns -1, so nameStart becomes 0.
            int nameStart = path.lastIndexOf("/") + 1;
            String substring = path.substring(0, nameStart);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            String substring2 = path.substring(nameStart);
            Intrinsics.checkNotNullExpressionValue(substring2, "(this as java.lang.String).substring(startIndex)");
            String substring3 = substring2.substring(substring2.lastIndexOf("."));
            Intrinsics.checkNotNullExpressionValue(substring3, "(this as java.lang.String).substring(startIndex)");
            ArrayList arrayList = new ArrayList<>();
            // The comparison ignores case and surrounding spaces, so .CSV also passes; any other
            // extension leaves the list empty and leads to the error branch.
            if (StringsKt.endsWith(StringsKt.trim((CharSequence) substring3).toString(), ".csv", true)) {
                // The file is rebuilt from the directory part and the name part split above, which
                // gives back the same path.
                File file = new File(substring, substring2);
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                    try {
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // A substring over the full length is the whole line; trimming then
                        // removes leading and trailing whitespace, and blank lines are kept as
                        // empty strings.
                        String substring4 = readLine.substring(0, readLine.length());
                        Intrinsics.checkNotNullExpressionValue(substring4, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        arrayList.add(StringsKt.trim((CharSequence) substring4).toString());
                    }
                    } finally {
                    // The finally block closes the reader, and with it the file stream, even when
                    // a read fails.
                    bufferedReader.close();
                    }
                } catch (IOException e) {
                    // An open or read failure is only logged; any lines already read stay in the
                    // list and are still passed on for import.
                    Log.d("AppUtils", "readCsvFile: " + e.getMessage());
                }
            }
            if (arrayList.size() > 0) {
                // The flag and the message, which starts empty, live in holder objects so that the
                // worker thread and the main-thread handler both see the same values.
                Ref.BooleanRef flagHolder = new Ref.BooleanRef();
                Ref.ObjectRef<String> ref = new Ref.ObjectRef<>();
                ref.element = "";
                String string = insideDatabaseActivity.getString(R.string.app_name);
                Ref.ObjectRef<ProgressDialog> progressRef = RefHelper.createRef(string, "getString(R.string.app_name)");
                progressRef.element = ProgressDialog.show(insideDatabaseActivity, string, "Please wait...", true);
                // The task also receives the progress dialog's holder; returning right after the
                // thread starts skips the error branch below.
                new Thread(new InsertQueryTask(insideDatabaseActivity, arrayList, flagHolder, ref, new QueryResultHandler(flagHolder, insideDatabaseActivity, ref, Looper.getMainLooper()), progressRef)).start();
                return;
            }
            ((HorizontalScrollView) insideDatabaseActivity.findViewById(R.id.horizontalScrollView)).setVisibility(8);
            ((LinearLayout) insideDatabaseActivity.findViewById(R.id.llNativeAds)).setVisibility(0);
            ((TextView) insideDatabaseActivity.findViewById(R.id.result)).setVisibility(0);
            ((TextView) insideDatabaseActivity.findViewById(R.id.result)).setText("Error : Invalid file selection");
        }
    }
}
