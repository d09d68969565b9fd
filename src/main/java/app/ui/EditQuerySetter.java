/*
 * Reacts to a pick in the query history dialog by writing the chosen text into the activity's
 * query input, replacing whatever was typed there.
 */
package app.ui;

import android.widget.EditText;

import app.dialog.QueryHistoryDialog;
import com.mibeLix.R;
import com.mibeLix.activity.InsideDatabaseActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the chosen query into {@code edit_query}.
 */
public final class EditQuerySetter implements QueryHistoryDialog.Listener {

    public final InsideDatabaseActivity activity;

    public EditQuerySetter(InsideDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuerySelected(String query) {
        // A null query throws before the input is touched.
        Intrinsics.checkNotNullParameter(query, "query");
        ((EditText) activity.findViewById(R.id.edit_query)).setText(query);
    }
}
