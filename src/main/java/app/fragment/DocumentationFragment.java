/*
 * Loads every row of documentation_table through the local SQLite helper when the view is created,
 * and shows the rows in the rvDocument list. Each row is wired to a DocumentClickListener that
 * opens the entry. context and mainActivity come from onAttach and must be set before
 * onViewCreated runs. Rows are read into a temporary list, then appended to the documents field
 * that the adapter and the click listener share. When no rows come back, the list view is hidden
 * instead, and a layout lacking rvDocument or tvMessage makes onViewCreated throw before any
 * loading.
 */
package app.fragment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import android.util.Log;

import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.DocumentationAdapter;

import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;
import com.mibeLix.models.Documentation;

import app.storage.LocalDbHelper;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment listing the documentation entries stored in the local database.
 */
public final class DocumentationFragment extends LayoutFragment {

    /**
     * Set in onAttach; reads made while it is null throw UninitializedPropertyAccessException.
     */
    public Context context;

    public MainActivity mainActivity;
    public final String tag = "DocumentationFragment";
    public LocalDbHelper databaseHelper;
    public DocumentationAdapter documentAdapter;
    /**
     * Shared with the adapter and DocumentClickListener, which index into it by row position; it
     * is cleared and refilled on each onViewCreated.
     */
    public ArrayList<Documentation> documents = new ArrayList();

    public DocumentationFragment() {
        super(R.layout.fragment_documentation);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.context = context;
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The layout must contain both the list and the message view.
        int missingId = R.id.rvDocument;
        // missingId starts as rvDocument and switches to tvMessage only when the list exists but
        // the message view does not, so the exception names the first view found missing.
        if (ViewBindings.findChildViewById(view, R.id.rvDocument) != null) {
            if (ViewBindings.findChildViewById(view, R.id.tvMessage) != null) {
                RelativeLayout rootLayout = (RelativeLayout) view;

                // Populate document list.
                Context ctx = context;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ctx");
                    throw null;
                }
                databaseHelper = new LocalDbHelper(ctx);

                // Clearing first keeps a recreated view from listing each entry twice.
                documents.clear();
                ArrayList<Documentation> arrayList = documents;
                SQLiteOpenHelper openHelper = databaseHelper;
                Intrinsics.checkNotNull(openHelper);
                SQLiteDatabase sqLiteDatabase = openHelper.getWritableDatabase();
                ArrayList documentations = new ArrayList<Documentation>();
                try {
                    // A failure while querying or reading is logged and swallowed; rows read
                    // before the failure still reach documents.
                    Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM documentation_table", null);
                    try {
                    while (cursor.moveToNext()) {
                        // Columns are looked up by name on every row; if a name is missing,
                        // getColumnIndex gives -1 and the getter fails, and the catch below logs
                        // that failure.
                        int id = cursor.getInt(cursor.getColumnIndex("id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String data = cursor.getString(cursor.getColumnIndex("data"));
                        Intrinsics.checkNotNullExpressionValue(title, "title");
                        Intrinsics.checkNotNullExpressionValue(data, "data");
                        documentations.add(new Documentation(id, title, data));
                    }
                    } finally {
                        // The cursor is closed even when reading a row throws.
                        cursor.close();
                    }
                } catch (Exception e) {
                    Log.e("LocalDBHelper", "getSymbolTable: " + e.getMessage());
                }
                arrayList.addAll(documentations);
                // The helper is closed right after the read, and the next onViewCreated creates a
                // new one.
                databaseHelper.close();

                // An empty table, or a read that failed before any row, takes the else branch.
                if (documents.size() > 0) {
                    ctx = context;
                    if (ctx == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ctx");
                        throw null;
                    }
                    ArrayList<Documentation> documentationsList = documents;
                    DocumentClickListener clickListener = new DocumentClickListener(DocumentationFragment.this);
                    documentAdapter = new DocumentationAdapter(ctx, documentationsList, clickListener);

                    View view2 = getView();
                    RecyclerView recyclerView = view2 == null ? null : view2.findViewById(R.id.rvDocument);
                    DocumentationAdapter currentAdapter = documentAdapter;
                    if (currentAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("documentAdapter");
                        throw null;
                    }

                    recyclerView.setAdapter(currentAdapter);
                } else {
                    View view3 = getView();
                    view3 = view3 == null ? null : view3.findViewById(R.id.rvDocument);
                    // Only the list is hidden; tvMessage keeps the visibility the layout gives it.
                    view3.setVisibility(View.GONE);
                }
                return;
            }
            missingId = R.id.tvMessage;
        }
        // e.g. "Missing required view with ID: com.mibeLix:id/rvDocument".
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
