/*
 * Lists query windows in a RecyclerView, labelling each row by its 1-based position rather than by
 * the model's content, and highlights the row at selectedPosition. Binding attaches two
 * QueryItemClickListener instances to each row: mode 0 on the row itself and mode 1 on its action
 * button. Both report back through the callback with the index and the row view. The selection is
 * plain public state, so whoever changes it must notify the adapter before the highlight moves.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.models.QueryWindowModel;

import app.databinding.QueryWindowItemBinding;

import java.util.ArrayList;

public final class QueryWindowAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<QueryWindowModel> items;
    public final QueryWindowListener callback;
    /**
     * The default is 0, so the first row is highlighted until another index is set; an index
     * outside the list highlights no row.
     */
    public int selectedPosition;

    public static class QueryWindowHolder extends RecyclerView.ViewHolder {
        public QueryWindowItemBinding binding;

        public QueryWindowHolder(QueryWindowItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface QueryWindowListener {
        void onItemClick(int index, View view);

        void onItemLongClick(int index, View view);
    }

    // app.ui.QueryWindowListener's name for QueryWindowListener
    public interface ItemListener extends QueryWindowListener {
    }

    public QueryWindowAdapter(Context context, ArrayList<QueryWindowModel> list, QueryWindowListener callback) {
        this.context = context;
        items = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int index) {
        QueryWindowHolder holder = (QueryWindowHolder) holderBase;
        // Index 0 reads "query 1" and index 2 reads "query 3", so labels renumber when a window
        // before them is removed and the list is rebound.
        holder.binding.tvQuery.setText("query " + (index + 1));
        if (index == selectedPosition) {
            holder.binding.llContainer.setBackground(context.getDrawable(R.drawable.white_backgroud));
        } else {
            // The background is cleared explicitly because a recycled holder may have been the
            // selected row before.
            holder.binding.llContainer.setBackground(null);
        }

        holder.itemView.setOnClickListener(new QueryItemClickListener(this, index, holder, 0));
        holder.binding.btnAction.setOnClickListener(new QueryItemClickListener(this, index, holder, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.query_window_item, parent,
                false);
        QueryWindowItemBinding itemBinding = (QueryWindowItemBinding) binding;
        return new QueryWindowHolder(itemBinding);
    }
}
