/*
 * Wraps a view's context in its Material theme overlay, then reapplies on top any theme set in the
 * view's own attributes. The overlay comes from materialThemeOverlay in the attribute set or
 * default style. When that value is zero, or the context is already a ContextThemeWrapper on the
 * same overlay, the original context is returned.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {
    /**
     * Index 0 is android:theme and index 1 is the app theme attribute, and they are read in that
     * order below.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, com.mibeLix.R.attr.theme};
    public static final int[] overlayAttrs = {com.mibeLix.R.attr.materialThemeOverlay};

    public static Context applyThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean isOverlayWrapper = context instanceof ContextThemeWrapper;
        // Skip wrapping when the context already carries this overlay
        if (!isOverlayWrapper || ((ContextThemeWrapper) context).getThemeResId() != resourceId) {
            if (resourceId != 0 && (!isOverlayWrapper || ((ContextThemeWrapper) context).getThemeResId() != resourceId)) {
                Context overlayContextWrapper = new ContextThemeWrapper(context, resourceId);
                TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
                int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
                int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
                obtainStyledAttributes2.recycle();
                // android:theme wins, and the app attribute is used only when android:theme is
                // unset; for example, 0 and X gives X.
                if (resourceId2 == 0) {
                    resourceId2 = resourceId3;
                }
                if (resourceId2 != 0) {
                    // Passing force as true lets these values override the overlay's values.
                    overlayContextWrapper.getTheme().applyStyle(resourceId2, true);
                }
                return overlayContextWrapper;
            }
            return context;
        }
        return context;
    }
}
