/*
 * Feeds a list of database entry strings to an AdapterView such as a spinner, using the list index
 * as both position and id. Each getView call inflates a fresh row and shows the part of the entry
 * before the first space.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibeLix.R;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseSpinnerAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> databases;

    public DatabaseSpinnerAdapter(Context context, ArrayList<String> dbList) {
        this.context = context;
        databases = dbList;
    }

    @Override
    public int getCount() {
        return databases.size();
    }

    @Override
    public Object getItem(int i) {
        Object item = databases.get(i);
        return item;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an entry's id changes when entries are inserted or removed ahead
        // of it.
        return (long)i;
    }

    // shows only the first space-separated part of the entry
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate( R.layout.db_spinner_layout, viewGroup, false);
        Object item = databases.get(i);
        // A limit of 0 means an unlimited split; "sales 1700000000000" gives ["sales",
        // "1700000000000"], and an entry without a space gives a one-element list holding the
        // whole string.
        List parts = kotlin.text.StringsKt.split((CharSequence)item, new String[]{" "}, false, 0);
        ((TextView)itemView.findViewById(R.id.tvTitle)).setText((CharSequence)parts.get(0));
        return itemView;
    }

}
