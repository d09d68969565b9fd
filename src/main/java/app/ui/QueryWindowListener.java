/*
 * Handles taps on the query window tabs of the database screen. A tap stores the text in
 * edit_query into the currently selected window, selects the tapped window, loads its saved text
 * into the input and redraws the tab list. A long press removes a window at once when the input is
 * empty, or after a confirmation dialog otherwise; with one window and an empty input it does
 * nothing.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.mibeLix.models.QueryWindowModel;
import ui.adapter.QueryWindowAdapter;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handling for the query window tabs: a click saves the current query text and
 * switches to the chosen window; a long click removes a window, asking first when
 * the query text is not empty.
 */
public final class QueryWindowListener implements QueryWindowAdapter.ItemListener {

    public final InsideDatabaseActivity activity;

    public QueryWindowListener(InsideDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View imageView) {
        ArrayList<QueryWindowModel> queryWindows = activity.queryWindows;
        QueryWindowAdapter queryAdapter = activity.queryAdapter;
		Intrinsics.checkNotNull(queryAdapter);
        // Saving before selectedPosition changes keeps the edits of the window being left; doing
        // it after would write them into the tapped window.
        queryWindows.get(queryAdapter.selectedPosition).setValue(((EditText) activity.findViewById(R.id.edit_query)).getText().toString());
        queryAdapter = activity.queryAdapter;
		Intrinsics.checkNotNull(queryAdapter);
        queryAdapter.selectedPosition = position;
        ((EditText) activity.findViewById(R.id.edit_query)).setText(activity.queryWindows.get(position).getValue());
        RecyclerView.Adapter queryAdapter2 = activity.queryAdapter;
		Intrinsics.checkNotNull(queryAdapter2);
        queryAdapter2.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(int position, View view) {
        // Example: one window and an empty input return here, so that last empty window stays.
        if (activity.queryWindows.size() == 1 && ((EditText) activity.findViewById(R.id.edit_query)).getText().toString().length() == 0) {
            return;
        }
        boolean queryEmpty = false;
        // Emptiness comes from the input field, which holds the selected window's text, not
        // necessarily that of the pressed window.
        if (((EditText) activity.findViewById(R.id.edit_query)).getText().toString().length() == 0) {
            queryEmpty = true;
        }
        if (queryEmpty) {
            InsideDatabaseActivity.removeQueryWindow(activity, position);
        } else {
            InsideDatabaseActivity insideDatabaseActivity = activity;
            new app.dialog.TwoButtonDialog(insideDatabaseActivity, new DeleteConfirmListener(insideDatabaseActivity, position), null, false, null, null, 60).show();
        }
    }

}
