/*
 * Declares the abstract binding for a layout whose root is a DrawerLayout, giving callers typed
 * access to the drawer and to the FrameLayout that holds fragments. A subclass maps the inflated
 * view tree and passes every view into the single constructor. That constructor forwards obj, view
 * and i to ViewDataBinding and then stores the two fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.widget.CircleImageView;
import com.google.android.gms.ads.AdView;

public abstract class DrawerScreenBinding extends ViewDataBinding {
    public final FrameLayout fragmentLayout;
    public final DrawerLayout drawerLayout;

    /**
     * Subclasses must pass views in exactly this order; toolbarBinding may be null when the view
     * for the included toolbar is absent.
     */
    public DrawerScreenBinding(Object obj, View view, int i, AdView adView, CardView cvGoogle, DrawerLayout drawerLayout, FrameLayout fragmentLayout, ImageView ivGoogle, CircleImageView ivProfile, LinearLayout linearLayout, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RecyclerView rvDrawerList, ToolbarBinding toolbarBinding, TextView tvEmail, TextView tvName) {
        super(obj, view, i);
        this.drawerLayout = drawerLayout;
        this.fragmentLayout = fragmentLayout;
    }
}
