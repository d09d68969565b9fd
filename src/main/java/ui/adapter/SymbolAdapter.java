/*
 * Shows symbol pairs as styled chips in a RecyclerView, and each chip's text is built from the
 * item's first and second symbols. All styling is applied in code at bind time rather than in the
 * layout: padding, white bold text, a bordered background, wrap-content size with a right margin,
 * and centred gravity. A tap on the row then goes to an ItemClickListener built with this adapter,
 * the index and the holder.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.models.SymbolModel;

import app.databinding.TwoTextBinding;

import listener.OnItemActionListener;

import java.util.ArrayList;

public final class SymbolAdapter  extends RecyclerView.Adapter {
        public final Context context;
        public final ArrayList<SymbolModel> items;
        public final OnItemActionListener callback;

    public static class SymbolHolder extends RecyclerView.ViewHolder {
            public TwoTextBinding binding;

            public SymbolHolder(TwoTextBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        public SymbolAdapter(Context context, ArrayList<SymbolModel> list, OnItemActionListener callback) {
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
            SymbolHolder holder = (SymbolHolder) holderBase;
            // The two symbols are combined with + and nothing is inserted between them.
            holder.binding.tvItem.setText(items.get(index).getFirstSymbol()+items.get(index).getSecondSymbol());
            // setPadding takes raw pixels, so 45 and 25 are not scaled by screen density.
            holder.binding.tvItem.setPadding(45, 25, 45, 25);
            holder.binding.tvItem.setTextColor(context.getColor(R.color.white));
            holder.binding.tvItem.setTypeface(Typeface.DEFAULT_BOLD);
            holder.binding.tvItem.setBackground(context.getDrawable(R.drawable.purple_border1));
            // A new LayoutParams on each bind replaces the inflated one. RelativeLayout params
            // only take effect when tvItem's parent is a RelativeLayout, and the margin keeps 25
            // pixels clear to the chip's right.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0,  25, 0);
            holder.binding.tvItem.setLayoutParams(layoutParams);
            holder.binding.tvItem.setGravity(Gravity.CENTER);
            holder.itemView.setOnClickListener(new ItemClickListener(this, index, holder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.table_inside_item_layout,
                    parent, false);
            TwoTextBinding itemBinding = (TwoTextBinding) binding;
            return new SymbolHolder(itemBinding);
        }

    }
