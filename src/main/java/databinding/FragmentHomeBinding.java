/*
 * Abstract data-binding class for the home layout; bind attaches a binding to an already inflated
 * view through the default component and the fragment_home layout id.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mibeLix.R;

/**
 * Binding of layout/fragment_home.xml; the home screen (HomeFragment finds its views itself).
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    public FragmentHomeBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static FragmentHomeBinding bind(View view) {
        return (FragmentHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
    }
}
