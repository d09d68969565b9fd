/*
 * Declares the abstract binding for a RelativeLayout holding a title and a subtitle TextView,
 * exposing all three as public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleSubtitleBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final TextView tvSubTitle;
    public final TextView tvTitle;

    /**
     * Unlike the other bindings here, the root view itself becomes a field, so subclasses pass
     * slot 0 as rootLayout2.
     */
    public TitleSubtitleBinding(Object obj, View view, int i, RelativeLayout rootLayout2, TextView tvSubTitle2, TextView tvTitle2) {
        super(obj, view, i);
        this.rootLayout = rootLayout2;
        this.tvSubTitle = tvSubTitle2;
        this.tvTitle = tvTitle2;
    }
}
