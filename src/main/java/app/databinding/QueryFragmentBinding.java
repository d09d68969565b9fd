/*
 * Declares the abstract binding for a layout rooted in a DrawerLayout that holds an EditText,
 * three RecyclerViews, a Spinner, a CheckBox, scroll containers and ad views. The constructor
 * passes obj, view and i to ViewDataBinding and stores just two of its 25 view arguments as public
 * fields: the ad FrameLayout and the DrawerLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class QueryFragmentBinding extends ViewDataBinding {
    public final FrameLayout adFrame;
    public final DrawerLayout drawerLayout;

    /**
     * The parameter names are generic, so the casts in a subclass decide which view each one is;
     * e.g. frameLayout receives slot 14, ad_frame, and drawerLayout2 receives the root in slot 0.
     */
    public QueryFragmentBinding(Object obj, View view, int i, FrameLayout frameLayout, AdView adView, DrawerLayout drawerLayout2, EditText editText, HorizontalScrollView horizontalScrollView, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, RecyclerView recyclerView, NestedScrollView nestedScrollView, Button button, TextView textView, RelativeLayout relativeLayout, RecyclerView recyclerView2, RecyclerView recyclerView3, Spinner spinner, CheckBox checkBox, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6) {
        super(obj, view, i);
        this.adFrame = frameLayout;
        this.drawerLayout = drawerLayout2;
    }
}
