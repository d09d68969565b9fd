package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SymbolAddDialog;
import app.storage.LocalDbHelper;
import com.mibeLix.activity.InsideDatabaseActivity;
import com.mibeLix.models.SymbolModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Inserts a new {@code SymbolModel} into the local DB and, on success, appends it to the
 * symbol list, refreshes the symbol adapter and shows a toast.
 */
public final class SymbolAddListener implements SymbolAddDialog.Listener {

    public final InsideDatabaseActivity activity;

    public SymbolAddListener(InsideDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSymbolAdded(SymbolModel symbol) {
        LocalDbHelper localDbHelper = activity.localDbHelper;
		Intrinsics.checkNotNull(localDbHelper);
        // A nonzero result counts as success. On zero, the list, adapter and toast are left
        // untouched.
        if (localDbHelper.insertSymbol(symbol) != 0) {
			// The list changes only after the insert, keeping it in step with the database.
			activity.symbols.add(symbol);
            RecyclerView.Adapter symboladapter = activity.symbolAdapter;
			Intrinsics.checkNotNull(symboladapter);
            symboladapter.notifyDataSetChanged();
            activity.showToast("Symbol added successfully");
        }
    }
}
