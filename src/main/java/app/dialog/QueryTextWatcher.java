package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

/**
 * Filters the sheet's table list in place as the search text changes.
 */
public final class QueryTextWatcher implements TextWatcher {
    public final QueryBottomSheet sheet;

    public QueryTextWatcher(QueryBottomSheet queryBottomSheet) {
        this.sheet = queryBottomSheet;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // The list is rebuilt from scratch on every edit. Text of 0 or 1 characters restores every
        // item. Longer text keeps, in their original order, the items that contain, ignoring case,
        // that text.
        this.sheet.filteredItems.clear();
        Objects.requireNonNull(editable);
        if (editable.length() > 1) {
            int size = this.sheet.allItems.size() - 1;
            if (size >= 0) {
                int i1 = 0;
                while (true) {
                    int i2 = i1 + 1;
                    if (kotlin.text.StringsKt.contains(this.sheet.allItems.get(i1), editable.toString(), true)) {
                        this.sheet.filteredItems.add(this.sheet.allItems.get(i1));
                    }
                    if (i2 > size) {
                        break;
                    }
                    i1 = i2;
                }
            }
        } else {
            this.sheet.filteredItems.addAll(this.sheet.allItems);
        }
        // The adapter holds filteredItems itself, so a notify is enough to show the new contents.
        this.sheet.adapter.notifyDataSetChanged();
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
    }
}
