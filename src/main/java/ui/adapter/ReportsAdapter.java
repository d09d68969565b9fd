/*
 * Shows Reports entries in a RecyclerView with the item_view row layout: the title, the comment as
 * subtitle, and the title's first character as an icon letter. Each bind clears the delete view
 * and any compound drawables on the title. Row taps go to an ItemClickListener built from this
 * adapter, the index and the holder. The callback field is not final, so it can be replaced after
 * construction.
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
import com.mibeLix.models.Reports;

import app.databinding.ItemViewBinding;

import listener.OnItemActionListener;

import java.util.ArrayList;

public final class ReportsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Reports> items;
    public OnItemActionListener callback;

    public  static class ReportsHolder extends RecyclerView.ViewHolder {
        public  ItemViewBinding binding;

        public ReportsHolder(ItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ReportsAdapter(Context context, ArrayList<Reports> list, int limit, OnItemActionListener callback) {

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
        ReportsAdapter.ReportsHolder holder = (ReportsAdapter.ReportsHolder) holderBase;

            // All four compound drawables are cleared, so the title shows no icon on any side,
            // whatever the layout declares.
            holder.binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.binding.tvSubTitle.setText(items.get(index).getComment());
            holder.binding.tvTitle.setText(items.get(index).getTitle());
            // The title must have at least one character, because subSequence(0, 1) throws an
            // IndexOutOfBoundsException on an empty one; "Monthly" gives "M".
            holder.binding.tvIcon.setText(items.get(index).getTitle().subSequence(0, 1));
            holder.binding.ivDelete.setVisibility(View.GONE);


        holder.itemView.setOnClickListener(new ItemClickListener(this, index, holder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate( LayoutInflater.from(this.context), R.layout.item_view, parent, false);


        ItemViewBinding itemBinding = (ItemViewBinding) binding;
        return new ReportsHolder(itemBinding);
    }

}
