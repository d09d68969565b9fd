/*
 * Lists settings as two-line rows in a RecyclerView. The model's title goes into the layout's
 * tvSubTitle and its subtitle into tvTitle, and tvTitle is hidden when that subtitle is empty.
 * Taps on rootLayout go to a DispatchClickListener in mode 1, which calls the public callback with
 * the index and a null view. All fields are public and non-final, so other code can replace the
 * list or the callback.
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
import com.mibeLix.models.SettingModel;

import app.databinding.TitleSubtitleBinding;

import listener.OnItemActionListener;

import java.util.ArrayList;

public final class SettingsAdapter  extends RecyclerView.Adapter {

        public Context context;
        public  ArrayList<SettingModel> items;
        public OnItemActionListener callback;

    public   static  final class SettingsHolder extends RecyclerView.ViewHolder {
            public TitleSubtitleBinding binding;

            public SettingsHolder(TitleSubtitleBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        public SettingsAdapter(Context context, ArrayList<SettingModel> list, OnItemActionListener callback) {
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
            SettingsHolder holder = (SettingsHolder) holderBase;

            holder.binding.tvSubTitle.setText(items.get(index).getTitle());
            // Visibility is set in both branches because a recycled holder may keep the state of
            // an earlier row; an item with an empty subtitle shows only one line. getSubTitle must
            // not return null, or length() throws.
            if(items.get(index).getSubTitle().length() == 0) {
                holder.binding.tvTitle.setVisibility(View.GONE);
            } else {
                holder.binding.tvTitle.setVisibility(View.VISIBLE);
            }

            holder.binding.tvTitle.setText(items.get(index).getSubTitle());
            // The listener is rebuilt on each bind so it carries this row's current index.
            holder.binding.rootLayout.setOnClickListener(new DispatchClickListener(this, index));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.setting_item_layout,
                    parent, false);
            TitleSubtitleBinding itemBinding = (TitleSubtitleBinding) binding;
            return new SettingsHolder(itemBinding);
        }
    }
