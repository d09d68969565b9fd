/*
 * Lists saved entries as rows of the item_view layout; each entry is one string holding a name and
 * a millisecond timestamp. Binding splits the trimmed string at spaces and shows the name, the
 * name's first character as an icon letter, and the timestamp formatted as day-month-year and
 * time. The edit and delete icons each get their own PositionClickListener, which reports the
 * row's index to the callback.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;

import app.databinding.ItemViewBinding;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TimestampListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<String> items;
    public final TimestampListAdapter.TimestampActionListener callback;

    public static class TimestampHolder extends RecyclerView.ViewHolder {
        public final ItemViewBinding binding;

        public TimestampHolder(ItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implementers need to supply only onFirstAction and onSecondAction; the two default methods
     * forward to them.
     */
    public interface TimestampActionListener {
        void onFirstAction(int index);

        void onSecondAction(int index);

        // DatabaseItemListener's names for onFirstAction and onSecondAction
        default void onDelete(int index) {
            onFirstAction(index);
        }

        default void onOpen(int index) {
            onSecondAction(index);
        }
    }

    public TimestampListAdapter(Context context, ArrayList<String> list, TimestampListAdapter.TimestampActionListener callback) {
        this.context = context;
        items = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // each item holds a name and a millisecond timestamp separated by a space
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderBase, int index) {
        TimestampHolder holder = (TimestampHolder) holderBase;
        // Trimming stops leading or trailing spaces from making empty parts; "sales 1700000000000"
        // gives ["sales", "1700000000000"]. An entry without a space has only one part, so
        // strings.get(1) throws, and a name with a space in it puts part of the name at index 1,
        // which parseLong then rejects.
        List strings = kotlin.text.StringsKt.split(kotlin.text.StringsKt.trim(items.get(index)).toString(), new String[]{" "}, false, 0);
        String name = (String) strings.get(0);
        String timeStamp = (String) strings.get(1);
        holder.binding.tvTitle.setText(name);
        // "sales" gives the icon letter "s".
        holder.binding.tvIcon.setText(name.subSequence(0, 1));
        // Timestamp and Date carry the same millisecond value through, and SimpleDateFormat uses
        // the device's default time zone, so 0 formats as "01-01-1970 00:00:00" in UTC.
        holder.binding.tvSubTitle.setText(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(new Timestamp(Long.parseLong(timeStamp)).getTime())));
        // The icons map crosswise: ivEdit uses mode 0, which PositionClickListener sends to
        // onSecondAction (onOpen), and ivDelete uses mode 1, which it sends to onFirstAction
        // (onDelete).
        holder.binding.ivEdit.setOnClickListener(new PositionClickListener(this, index, 0));
        holder.binding.ivDelete.setOnClickListener(new PositionClickListener(this, index, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewBinding binding = (ItemViewBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_view, parent, false);
        return new TimestampHolder(binding);
    }
}
