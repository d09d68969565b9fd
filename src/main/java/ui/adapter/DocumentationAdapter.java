/*
 * Lists Documentation entries in a RecyclerView with the item_view row layout, showing only each
 * entry's title. Binding hides the description, subtitle and delete views that the layout also
 * holds. Clicks go to an ItemClickListener built with this adapter, the index and the holder, and
 * that listener can reach the public callback field.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.models.Documentation;

import app.databinding.ItemViewBinding;

import listener.OnItemActionListener;

import java.util.ArrayList;

public final class DocumentationAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Documentation> items;
    public final OnItemActionListener callback;

    public static final class DocumentationHolder extends RecyclerView.ViewHolder {
        public  ItemViewBinding binding;

        public DocumentationHolder(ItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DocumentationAdapter(Context context, ArrayList<Documentation> list, OnItemActionListener callback) {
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
        DocumentationAdapter.DocumentationHolder holder = (DocumentationAdapter.DocumentationHolder) holderBase;
        holder.binding.tvTitle.setText(items.get(index).getTitle());
        // These views are set to GONE on every bind, not once, so recycled holders stay
        // consistent; item_view is also used by ReportsAdapter and TimestampListAdapter, which
        // show some of these views.
        holder.binding.tvDescription.setVisibility(View.GONE);
        holder.binding.tvSubTitle.setVisibility(View.GONE);
        holder.binding.ivDelete.setVisibility(View.GONE);
        // A new listener on each bind keeps the reported index in step with the row that a
        // recycled holder now shows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, index, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewBinding binding = (ItemViewBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_view, parent, false);
        return new DocumentationHolder(binding);
    }
}
