/*
 * Shows a list of strings in a RecyclerView, one row per string, reading the text from the backing
 * list at bind time. onCreateViewHolder inflates the row layout through data binding and wraps it
 * in a CommonHolder. onBindViewHolder fills the text and attaches a DispatchClickListener for taps
 * and an ItemLongClickListener for long presses. Both listeners carry the bound index and reach
 * the callback through this adapter's public field, so a tap reports onItemClick and a long press
 * reports onItemLongClick with the row's view.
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

import app.databinding.CommonItemBinding;

import java.util.ArrayList;

public final class CommonListAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The caller's list is kept by reference; getItemCount and binding read it directly, so the
     * adapter must be notified after the list changes.
     */
    public final ArrayList<String> items;
    public final CommonListAdapter.CommonItemListener callback;

       public static class CommonHolder extends RecyclerView.ViewHolder {
        public CommonItemBinding binding;

        public CommonHolder(CommonItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface CommonItemListener {
        void onItemClick(int position);

        /**
         * Receives the holder's root view, as passed by ItemLongClickListener.
         */
        void onItemLongClick(int position, View itemView);
    }

    public CommonListAdapter(Context context, ArrayList<String> list, CommonItemListener callback) {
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
        CommonHolder holder = (CommonHolder) holderBase;
        holder.binding.tvItem.setText(items.get(index));
        // Listeners are replaced on every bind so that a recycled holder reports its new index
        // rather than the one it was first bound with.
        holder.itemView.setOnClickListener(new DispatchClickListener(this, index));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, index, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_item_layout,
                parent, false);
        CommonItemBinding itemBinding = (CommonItemBinding) binding;
        return new CommonHolder(itemBinding);
    }

}
