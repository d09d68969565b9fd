/*
 * Declares the abstract binding for a layout of three TextViews exposed as a message, a cancel
 * label and an ok label.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
    public final TextView tvMessage;
    public final TextView tvCancel;
    public final TextView tvOk;

    /**
     * Parameter order is cancel, message, ok, which differs from field order; the subclass passes
     * slots 2, 1 and 3.
     */
    public ThreeTextBinding(Object obj, View view, int i, TextView btnCancel, TextView textView, TextView btnOk) {
        super(obj, view, i);
        this.tvMessage = textView;
        this.tvCancel = btnCancel;
        this.tvOk = btnOk;
    }
}
