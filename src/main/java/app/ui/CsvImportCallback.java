package app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.events.EventSource;
import app.runtime.FlagHolder;
import app.runtime.ParamChecks;
import app.runtime.Ref;
import app.storage.UriFiles;
import app.text.StringOps;
import app.text.StringUtils;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Handles the file-picker result. The lines of a chosen .csv file go to InsertQueryTask on a new
 * thread.
 */
public final class CsvImportCallback implements androidx.activity.result.b_2, EventSource.Listener {
    public final InsideDatabaseActivity activity;

    /**
     * kind is ignored; this callback behaves the same for every value.
     */
    public CsvImportCallback(InsideDatabaseActivity insideDatabaseActivity, int kind) {
        this.activity = insideDatabaseActivity;
    }

    @Override
    public void c(Object obj) {
        InsideDatabaseActivity insideDatabaseActivity = this.activity;
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        int index = InsideDatabaseActivity.defaultIndex;
        ParamChecks.checkParameter(insideDatabaseActivity, "this$0");
        // Any other value of s leaves the screen unchanged.
        if (result.s == -1) {
            Intent intent = result.t;
            ParamChecks.checkNotNull(intent);
            String path = UriFiles.toFile(insideDatabaseActivity, intent.getData()).getPath();
            ParamChecks.checkExpression(path, "csvfile.path");
            ParamChecks.checkParameter(path, "filePath");
            // nameStart is one past the last slash. For example, "/a/b.csv" gives 3, so the
            // directory is "/a/" and the name is "b.csv".
            int nameStart = StringOps.lastIndexOf(path, "/", 0, false, 6) + 1;
            String substring = path.substring(0, nameStart);
            ParamChecks.checkExpression(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            String substring2 = path.substring(nameStart);
            ParamChecks.checkExpression(substring2, "(this as java.lang.String).substring(startIndex)");
            // The extension starts at the name's last dot, so "b.csv" gives ".csv".
            String substring3 = substring2.substring(StringOps.lastIndexOf(substring2, ".", 0, false, 6));
            ParamChecks.checkExpression(substring3, "(this as java.lang.String).substring(startIndex)");
            ArrayList arrayList = new ArrayList<>();
            // The match ignores case and surrounding spaces, so ".CSV" is accepted.
            if (StringUtils.endsWith(StringOps.trim(substring3).toString(), ".csv", true)) {
                // Rebuilds the same path from its directory and file name.
                File file = new File(substring, substring2);
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Every line is trimmed and kept in file order, blank lines included.
                        String substring4 = readLine.substring(0, readLine.length());
                        ParamChecks.checkExpression(substring4, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        arrayList.add(StringOps.trim(substring4).toString());
                    }
                    bufferedReader.close();
                } catch (IOException e) {
                    // A read failure is only logged; lines read before it are still imported.
                    androidx.fragment.app.n_2.a("readCsvFile: ", e.getMessage(), "AppUtils");
                }
            }
            // A wrong extension, an empty file or an unreadable file leaves the list empty. In
            // that case the table is hidden, and the ads and the error text are shown (8 is GONE,
            // 0 is VISIBLE).
            if (arrayList.size() > 0) {
                FlagHolder flagHolder = new FlagHolder();
                Ref ref = new Ref();
                ref.value = "";
                String string = insideDatabaseActivity.getString(R.string.app_name);
                Ref progressRef = RefHelper.createRef(string, "getString(R.string.app_name)");
                // The indeterminate progress dialog goes into progressRef, which the background
                // task receives.
                progressRef.value = ProgressDialog.show(insideDatabaseActivity, string, "Please wait...", true);
                // QueryResultHandler is bound to the main looper, so the messages it handles run
                // on the UI thread.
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
