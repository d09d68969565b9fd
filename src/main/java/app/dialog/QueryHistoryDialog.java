/*
 * Shows stored queries in a dialog, one page at a time, with a search box that narrows what is
 * shown. allQueries keeps every row loaded so far, and queries is the list the adapter draws.
 * filter rebuilds queries from allQueries on each edit of etSearch. The constructor and the scroll
 * listener both go through loadNextPage, which refuses overlapping or useless loads and posts the
 * work to the main-thread handler.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;

import java.util.ArrayList;
import java.util.Locale;

import app.databinding.DialogQueryHistoryBinding;
import app.storage.LocalDbHelper;
import app.ui.TaskRunner;
import ui.adapter.CommonListAdapter;

/**
 * The query history (type 0, last 7 days) or the saved queries (type 1), newest first, 20 a page:
 * the next page is loaded by TaskRunner when the list is scrolled to its end. A tapped entry goes to
 * the listener and closes the dialog.
 */
public final class QueryHistoryDialog implements CommonListAdapter.CommonItemListener {
    /**
     * Implementers need only onQuerySelected; onSelect is a default that forwards to it, so
     * callers using either name reach the same code.
     */
    public interface Listener {
        void onQuerySelected(String query);

        /** The query bottom sheet's name for onQuerySelected. */
        default void onSelect(String query) {
            onQuerySelected(query);
        }
    }

    public final Context context;
    public final String title;
    public final int type;
    public final Listener listener;
    public Dialog dialog;
    public DialogQueryHistoryBinding binding;
    public LocalDbHelper dbHelper;
    public CommonListAdapter queryAdapter;
    /**
     * The very list object handed to the adapter, so filter edits it in place rather than
     * replacing it; the adapter's positions index this list.
     */
    public final ArrayList<String> queries = new ArrayList<>();
    public final ArrayList<String> allQueries = new ArrayList<>();
    /**
     * Read with allQueries.size() in loadNextPage: at 20 rows a page, fewer than page * 20 loaded
     * rows means the last page came back short.
     */
    public int page;
    private boolean loading;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public QueryHistoryDialog(Context context, String title, int type, Listener listener) {
        this.context = context;
        this.title = title;
        this.type = type;
        this.listener = listener;
        dbHelper = new LocalDbHelper(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_query_history, null, false);
        dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        binding.tvTitle.setText(title);
        queryAdapter = new CommonListAdapter(context, queries, this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvList.setAdapter(queryAdapter);
        binding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // False once the list cannot scroll further down, which holds on every scroll
                // event at the bottom; loadNextPage's guard turns the repeats into no-ops.
                if (!recyclerView.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        loadNextPage();
    }

    /** Posts the next page's load, unless one is pending or the last page came back short. */
    public void loadNextPage() {
        // For example page 2 with 35 rows loaded gives 35 < 40, so no more pages are asked for,
        // while 40 rows go on; at page 0 only the loading flag can stop a load.
        if (loading || page > 0 && allQueries.size() < page * 20) {
            return;
        }
        loading = true;
        binding.loadingView.setVisibility(View.VISIBLE);
        handler.post(new TaskRunner(this));
        // The handler runs posts in order on the main thread, so loading is cleared only after
        // TaskRunner's run has returned.
        handler.post(() -> loading = false);
    }

    // Shows the loaded queries that contain text, ignoring case.
    private void filter(String text) {
        // Locale.ROOT keeps the case folding the same whatever the device locale; an empty text is
        // contained in every query, so it shows all loaded rows.
        String needle = text.toLowerCase(Locale.ROOT);
        queries.clear();
        for (String query : allQueries) {
            if (query.toLowerCase(Locale.ROOT).contains(needle)) {
                queries.add(query);
            }
        }
        queryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // position refers to the filtered list, so the text sent is the one the user sees even
        // while a search narrows the list.
        listener.onQuerySelected(queries.get(position));
        dialog.dismiss();
    }

    @Override
    public void onItemLongClick(int position, View itemView) {
    }
}
