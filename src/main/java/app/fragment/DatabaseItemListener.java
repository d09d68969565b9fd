/*
 * Handles the two row actions of the home screen's database list. It relies on state owned by
 * HomeFragment: its context, the databaseNames list, the contextWrapper and the listAdapter. It
 * therefore works only after that fragment has attached and built its view. A delete empties and
 * removes the row's folder under files/AndroidDatabase; only if removing the folder succeeds does
 * it drop the SQLite database named by the row's first word, remove the row from the shared list
 * and refresh the adapter. An open starts InsideDatabaseActivity with the row's name and timestamp
 * parts as extras.
 */
package app.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.TimestampListAdapter;

import com.mibeLix.activity.InsideDatabaseActivity;

import java.io.File;
import java.util.ArrayList;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DatabaseItemListener implements TimestampListAdapter.TimestampActionListener {

    public final HomeFragment fragment;

    public DatabaseItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstAction(int position) {
        // Position is both the adapter row index and the index into fragment.databaseNames, so
        // both actions depend on the two staying in step.
        onDelete(position);
    }

    @Override
    public void onSecondAction(int position) {
        onOpen(position);
    }

    @Override
    public void onDelete(int position) {
        Context ctx = fragment.context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ctx");
            throw null;
        }
        String path = ctx.getFilesDir().toString() + "/AndroidDatabase";
        File file = new File(path);
        String name = fragment.databaseNames.get(position);

        boolean deleted = false;
        // If files/AndroidDatabase is missing or is not a directory, deleted stays false and
        // nothing else changes.
        if (file.isDirectory()) {
            File file2 = new File(file, name);
            // A database is a folder: its contents go first, so that the folder itself can go.
            File[] children = file2.listFiles();
            // listFiles returns null when the entry is not a directory or cannot be read; the loop
            // is then skipped and delete still runs on the entry itself.
            if (children != null) {
                for (File child : children) {
                    FilesKt.deleteRecursively(child);
                }
            }
            // File.delete fails on a non-empty folder, so any child left behind keeps deleted
            // false and leaves the row in the list.
            deleted = file2.delete();
        }
        if (deleted) {
            ContextWrapper contextWrapper = fragment.contextWrapper;
            Intrinsics.checkNotNull(contextWrapper);
            // Only the text before the first space names the SQLite database; for a row "sales
            // 12345" this deletes the database "sales".
            contextWrapper.deleteDatabase(fragment.databaseNames.get(position).split(" ")[0]);
            ArrayList<String> arrayList2 = fragment.databaseNames;
            String string = arrayList2.get(position);
            // remove(Object) drops the first equal string; with duplicate names the list still
            // loses exactly one copy of that name.
            arrayList2.remove(string);
            RecyclerView.Adapter adapter = fragment.listAdapter;
            Intrinsics.checkNotNull(adapter);
            // Every row is redrawn, and rows after the removed one move up one index.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOpen(int position) {
        Context ctx = fragment.context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ctx");
            throw null;
        }
        Intent intent = new Intent(ctx, InsideDatabaseActivity.class);
        Object obj = fragment.databaseNames.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "dbList[position]");
        // DATABASE_NAME and TIMESTAMP take elements 0 and 1 of StringsKt.split's result for the row
        // name with a " " separator. A result with fewer than two elements throws at get(1).
        intent.putExtra("DATABASE_NAME", StringsKt.split((CharSequence) obj, new String[]{" "}, false, 0).get(0));
        Object obj2 = fragment.databaseNames.get(position);
        Intrinsics.checkNotNullExpressionValue(obj2, "dbList[position]");
        intent.putExtra("TIMESTAMP", StringsKt.split((CharSequence) obj2, new String[]{" "}, false, 0).get(1));
        fragment.startActivity(intent);
    }
}
