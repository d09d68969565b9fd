/*
 * Declares the abstract binding for a form with two EditTexts, an area of radio options and a
 * submit row. The constructor forwards obj, view and i to ViewDataBinding and assigns its views to
 * public final fields. Subclasses must supply those views in argument order.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mibeLix.widget.RadioButtonWithTableLayout;

/**
 * Stores the two edit fields and the option and submit views; the three radio buttons, the cursor
 * group are accepted but not kept.
 */
public abstract class RadioFormBinding extends ViewDataBinding {
    public final EditText etFirst;
    public final EditText etSecond;
    public final LinearLayout llMoreOption;
    public final ImageView remove;
    public final RadioButtonWithTableLayout rgSpace;
    public final RelativeLayout rlSubmit;
    public final TextView tvMoreOption;
    public final TextView tvSubmit;

    /**
     * rgSpace is a RadioButtonWithTableLayout rather than a RadioGroup, so it is passed separately
     * from rgCursor. etFirst and etSecond come first even though the subclass reads them from
     * slots 1 and 8.
     */
    public RadioFormBinding(Object obj, View view, int i, EditText etFirst, EditText etSecond, LinearLayout llMoreOption2, ImageView remove2, RadioButton rg1Bt1, RadioButton rg1Bt2, RadioButton rg1Bt3, RadioGroup rgCursor, RadioButtonWithTableLayout rgSpace2, RelativeLayout rlSubmit2, TextView tvMoreOption, TextView tvSubmit2) {
        super(obj, view, i);
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.llMoreOption = llMoreOption2;
        this.remove = remove2;
        this.rgSpace = rgSpace2;
        this.rlSubmit = rlSubmit2;
        this.tvMoreOption = tvMoreOption;
        this.tvSubmit = tvSubmit2;
    }
}
