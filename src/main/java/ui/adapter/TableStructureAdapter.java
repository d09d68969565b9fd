/*
 * Shows a table's structure as two fixed sections, "Columns" and "Indexes", and each section row
 * holds a nested RecyclerView backed by a ColumnAdapter. On bind, the adapter opens a JSON file in
 * app-private storage. The file name joins the open database's name from the default shared
 * preferences, an underscore, the fileName given at construction and ".json". JsonReader parses
 * the file into a DataStructure whose columns fill the nested list, and the second section keeps
 * only some of them. The nested list is hidden on each bind, and any failure while reading is
 * rethrown unchecked out of onBindViewHolder.
 */
package ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.models.Columns;
import com.mibeLix.models.DataStructure;

import app.databinding.TableItemBinding;
import app.ui.JsonReader;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class TableStructureAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final String fileName;

    /**
     * The constructor fills this with exactly two sections, and onBindViewHolder fills nested
     * lists only for indexes 0 and 1, so any added section would show a header with no content.
     */
    public ArrayList<Section> sections;

    public static class TableHolder extends RecyclerView.ViewHolder {

        public  TableItemBinding binding;

        public TableHolder(TableItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class Section {
        public final String title;
        public boolean expanded;

        public Section(String title, boolean expanded) {
            this.title = title;
            this.expanded = expanded;
        }
    }

    public TableStructureAdapter(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        this.sections  =  new ArrayList<>();
        sections.add(new Section("Columns",false));
        sections.add(new Section("Indexes",false));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    // section 0 lists every column, section 1 only the columns carrying a constraint
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, @SuppressLint("RecyclerView") int index) {
        try {
            TableHolder holder = (TableHolder) holderBase;
            holder.binding.tvTableName.setText(sections.get(index).title);
            holder.binding.ivGreen.setVisibility(View.VISIBLE);


            holder.binding.tvTableName.setOnClickListener(new ItemClickListener(this, index, holder));

            // The nested list is hidden on every bind, so rebinding a section hides its columns
            // again even if they were showing before.
            holder.binding.rvTableItem.setVisibility(View.GONE);
            if(index == 0) {
                ArrayList<Columns> columnList = new ArrayList<>();
                // With "shop" stored as the open database and fileName "orders", the file read
                // below is "shop_orders.json".
                String database = PreferenceManager.getDefaultSharedPreferences(context).getString("open_database", "");
                // openFileInput throws FileNotFoundException if that file is not in the app's
                // files directory, and the catch below rethrows it as is.
                FileInputStream stream = context.openFileInput(database + "_" + fileName + ".json");
                // Every column is copied in the order that getColumns returns them, and "line" is
                // passed through to JsonReader.read unchanged.
                for (Columns columns : ((DataStructure) JsonReader.read(new InputStreamReader(stream), "line",
                        DataStructure.class)).getColumns()) {
                    columnList.add(columns);
                }
                stream.close();
                ColumnAdapter adapter = new ColumnAdapter(context, columnList, index);
                holder.binding.rvTableItem.setAdapter(adapter);
            } else if (index == 1) {

                ArrayList<Columns> columnList = new ArrayList<>();
                String database = PreferenceManager.getDefaultSharedPreferences(context).getString("open_database", "");
                FileInputStream stream = context.openFileInput(database + "_" + fileName + ".json");
                for (Columns columns : ((DataStructure) JsonReader.read(new InputStreamReader(stream), "line",
                        DataStructure.class)).getColumns()) {
                    // A column is kept if any one of the four flags is set; a column that is only
                    // unique is listed, while one with none of primary, foreign, unique or check
                    // is skipped.
                    if (!columns.getPrimary() && !columns.getForeign() && !columns.getUnique()
                            && !columns.getCheck()) {
                        continue;
                    }
                    columnList.add(columns);
                }
                stream.close();
                ColumnAdapter adapter = new ColumnAdapter(context, columnList, index);
                holder.binding.rvTableItem.setAdapter(adapter);
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so this outer throw is never reached; it only lets the
            // catch block end with a throw statement while the caught Throwable propagates
            // unchanged.
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TableItemBinding binding = (TableItemBinding) DataBindingUtil.inflate( LayoutInflater.from(context), R.layout.table_item_layout, parent, false);
        return new TableHolder((TableItemBinding) binding);
    }

    // rethrows checked exceptions such as FileNotFoundException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T do nothing at run time, so any Throwable, checked or not, is
        // thrown as is, and T is inferred as unchecked at the call site, so no throws clause is
        // needed there.
        throw (T) thrown;
    }

}
