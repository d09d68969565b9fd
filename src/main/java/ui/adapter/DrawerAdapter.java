/*
 * Renders drawer entries as icon-and-title rows in a RecyclerView. Each DrawerModel supplies a
 * drawable resource id and a title. Binding resolves the id through the context and sends row taps
 * to an ItemClickListener created with this adapter, the index and the holder, which can reach the
 * public callback.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.models.DrawerModel;

import app.databinding.DrawerItemBinding;

import listener.OnItemActionListener;

import java.util.ArrayList;

public final class DrawerAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<DrawerModel> items;
    public final OnItemActionListener callback;

    public  static class DrawerHolder extends RecyclerView.ViewHolder {
        public  DrawerItemBinding binding;

        public DrawerHolder(DrawerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public DrawerAdapter(Context context, ArrayList<DrawerModel> list, OnItemActionListener callback) {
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
        DrawerHolder holder = (DrawerHolder) holderBase;
        // getImage must return a valid drawable resource id, because Context.getDrawable throws
        // Resources.NotFoundException for an unknown id.
        holder.binding.ivIcon.setImageDrawable(context.getDrawable(items.get(index).getImage()));
        holder.binding.tvTitle.setText(items.get(index).getTitle());
        // The listener is rebuilt on each bind so recycled rows report their current index.
        holder.itemView.setOnClickListener(new ItemClickListener(this, index, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DrawerItemBinding binding = (DrawerItemBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.drawer_item, parent, false);
        return new DrawerHolder(binding);
    }
}
