/*
 * Lists a table's columns in two-text rows: the name on top and, below it, a text built from the
 * column's fields, its SQL type for section 0 and its constraint clauses for any other section.
 * onCreateViewHolder inflates table_inside_item_layout through data binding, and onBindViewHolder
 * fills both texts for each position, so rows follow the list's order.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.models.Columns;

import java.util.ArrayList;
import java.util.Locale;

import app.databinding.TwoTextBinding;

/**
 * A table's columns: section 0 shows each column's type, section 1 its constraints.
 */
public final class ColumnAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Columns> items;
    /**
     * Fixed at construction: 0 chooses typeOf for every row, any other value chooses
     * constraintsOf.
     */
    public final int section;

    public static class ColumnHolder extends RecyclerView.ViewHolder {
        public TwoTextBinding binding;

        public ColumnHolder(TwoTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ColumnAdapter(Context context, ArrayList<Columns> list, int section) {
        this.context = context;
        items = list;
        this.section = section;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int index) {
        ColumnHolder holder = (ColumnHolder) holderBase;
        Columns column = items.get(index);
        holder.binding.tvItem.setText(column.getColumn_name());
        holder.binding.tvSubItem.setText(section == 0 ? typeOf(column) : constraintsOf(column));
    }

    // "varchar(20) NOT NULL"
    static String typeOf(Columns column) {
        String type = column.getData_type();
        // An empty length adds nothing: data type "int", length "" and not null false give just
        // "int".
        if (column.getLength().length() > 0) {
            type += "(" + column.getLength() + ")";
        }
        return column.getNot_null() ? type + " NOT NULL" : type;
    }

    // "PRIMARY KEY, FOREIGN KEY (cust_id) REFERENCES users(id)"
    static String constraintsOf(Columns column) {
        ArrayList<String> parts = new ArrayList<>();
        if (column.getPrimary()) {
            // A table-level key keeps "primary key" or its constraint name.
            String name = column.getPrimary_key().equalsIgnoreCase("primary key") ? "" : column.getPrimary_key();
            parts.add(("PRIMARY KEY " + name).trim());
        }
        if (column.getForeign()) {
            parts.add(declared("FOREIGN KEY", column.getForeign_key()));
        }
        if (column.getUnique()) {
            parts.add(declared("UNIQUE", column.getUnique_key()));
        }
        if (column.getCheck()) {
            parts.add(declared("CHECK", column.getCheck_key()));
        }
        // Parts keep the order primary, foreign, unique, check; a column with none of these flags
        // gives an empty string.
        return String.join(", ", parts);
    }

    // A table-level constraint's key holds its whole text; an inline one's holds at most its expression.
    private static String declared(String keyword, String key) {
        String upper = key.trim().toUpperCase(Locale.ROOT);
        // Key "(cust_id) REFERENCES users(id)" lacks the keyword and becomes "FOREIGN KEY
        // (cust_id) REFERENCES users(id)"; key "CONSTRAINT uq UNIQUE (a)" is kept, only trimmed;
        // an empty key leaves just "UNIQUE".
        return upper.startsWith(keyword) || upper.startsWith("CONSTRAINT") ? key.trim() : (keyword + " " + key).trim();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TwoTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.table_inside_item_layout, parent, false);
        return new ColumnHolder(binding);
    }
}
