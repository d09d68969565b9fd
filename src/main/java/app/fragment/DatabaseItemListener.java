package app.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.TimestampListAdapter;

import com.mibeLix.activity.InsideDatabaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles delete and open actions on rows of the HomeFragment database list.
 */
public final class DatabaseItemListener implements TimestampListAdapter.TimestampActionListener {

    public final HomeFragment fragment;

    public DatabaseItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(int position) {
        Context ctx = fragment.context;
        if (ctx == null) {
            ea.i_2.k("ctx");
            throw null;
        }
        // This is the same directory that HomeFragment lists names from, so a row name is a file
        // name in it.
        String path = j.f_2.a(ctx.getFilesDir().toString(), "/AndroidDatabase");
        File file = new File(path);
        String name = fragment.databaseNames.get(position);

        boolean deleted = false;
        if (file.isDirectory()) {
            File file2 = new File(file, name);
            deleted = file2.delete();
        }
        // The list and adapter change only when the file was really removed. A failed delete
        // leaves the row in place.
        if (deleted) {
            ContextWrapper contextWrapper = fragment.contextWrapper;
            ea.i_2.c(contextWrapper);
            // Also removes any app database of that name kept by Context.deleteDatabase, along
            // with its journal files.
            contextWrapper.deleteDatabase(fragment.databaseNames.get(position));
            ArrayList<String> arrayList2 = fragment.databaseNames;
            String string = arrayList2.get(position);
            arrayList2.remove(string);
            RecyclerView.d_2 adapter = fragment.listAdapter;
            ea.i_2.c(adapter);
            adapter.a.b();
        }
    }

    @Override
    public void onOpen(int position) {
        Context ctx = fragment.context;
        if (ctx == null) {
            ea.i_2.k("ctx");
            throw null;
        }
        Intent intent = new Intent(ctx, InsideDatabaseActivity.class);
        Object obj = fragment.databaseNames.get(position);
        ea.i_2.d(obj, "dbList[position]");
        // DATABASE_NAME and TIMESTAMP take elements 0 and 1 of the la.l_2.J result for the row
        // name with a " " separator. A result with fewer than two elements throws at get(1).
        intent.putExtra("DATABASE_NAME", (String) la.l_2.J((CharSequence) obj, new String[]{" "}, false, 0, 6).get(0));
        Object obj2 = fragment.databaseNames.get(position);
        ea.i_2.d(obj2, "dbList[position]");
        intent.putExtra("TIMESTAMP", (String) la.l_2.J((CharSequence) obj2, new String[]{" "}, false, 0, 6).get(1));
        fragment.startActivity(intent);
    }
}
