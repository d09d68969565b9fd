/*
 * Builds a bottom sheet that lists the entry names of one database's folder under the app's files
 * directory and lets the user narrow them with the search field. Both item lists are filled from
 * that folder. QueryTextWatcher rebuilds filteredItems from allItems on each edit, and
 * QueryItemClickListener reads filteredItems by tapped position and acts on queryType. The
 * constructor only builds the dialog and never shows it.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.databinding.BottomSheetLayoutBinding;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ui.adapter.CommonListAdapter;

public final class QueryBottomSheet {
    public BottomSheetDialog dialog;

    public BottomSheetLayoutBinding binding;
    public InsideDatabaseActivity activity;
    public CommonListAdapter adapter;
    public String selectedName;
    public final Context context;
    public final String title;
    public final String queryType;
    public final QueryHistoryDialog.Listener listener;
    public final String dbName;
    public final String timeStamp;
    public ArrayList<String> filteredItems;
    public ArrayList<String> allItems;

    public QueryBottomSheet(final Context context, final String dbName, final String timeStamp, final String title, final String queryType,
                            final QueryHistoryDialog.Listener listener) {
        filteredItems = new ArrayList<String>();
        allItems = new ArrayList<String>();
        // Stays empty until an item is tapped in a sheet whose queryType is the import-CSV string.
        selectedName = "";
        this.dbName = dbName;
        this.context = context;
        this.title = title;
        this.queryType = queryType;
        this.timeStamp = timeStamp;
        this.listener = listener;
        // The context must be an InsideDatabaseActivity, or this cast throws ClassCastException.
        activity = (InsideDatabaseActivity) context;
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_layout, null, false);
        dialog.setContentView(binding.getRoot());

        binding.tvTitle.setText(title);
        // underline the title
        binding.tvTitle.setPaintFlags(binding.tvTitle.getPaintFlags() | 8);

        binding.rvList.setHasFixedSize(false);
        binding.etSearch.addTextChangedListener(new QueryTextWatcher(this));

        // For dbName shop and timeStamp t1 this is <filesDir>/AndroidDatabase/shop t1. Each entry
        // name in it becomes one item, and if the path is not a directory both lists stay empty.
        File itemsFolder = new File(context.getFilesDir().toString() + "/AndroidDatabase/" + dbName + " " + timeStamp);
        ArrayList<String> items = new ArrayList<>();
        if (itemsFolder.isDirectory()) {
            String[] children = itemsFolder.list();
            items.addAll(Arrays.asList(children));
        }
        filteredItems.addAll(items);

        // This reads the same folder as above, so both lists start with identical contents;
        // allItems is the unfiltered source the search rebuilds from.
        File allItemsFolder = new File(context.getFilesDir().toString() + "/AndroidDatabase/" + dbName + " " + timeStamp);
        ArrayList<String> allFolderItems = new ArrayList<>();
        if (allItemsFolder.isDirectory()) {
            String[] children = allItemsFolder.list();
            allFolderItems.addAll(Arrays.asList(children));
        }
        allItems.addAll(allFolderItems);

        adapter = new CommonListAdapter(context, filteredItems, new QueryItemClickListener(this));
        binding.rvList.setAdapter(adapter);
    }
}
