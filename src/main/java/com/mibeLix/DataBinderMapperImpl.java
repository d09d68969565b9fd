/*
 * Resolves a bound layout's view to its binding class in two checks: the layout id must be one
 * this mapper knows, and the root view's tag must map back to that same id. LAYOUT_IDS holds every
 * tag-to-id pair and serves both getDataBinder and getLayoutId. The switch then picks the binding
 * class from the tag alone, which is how the portrait and landscape query_fragment, sharing one
 * id, get different classes.
 */
package com.mibeLix;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BottomSheetLayoutBindingImpl;
import app.databinding.CommonItemBindingImpl;
import app.databinding.DialogQueryHistoryBindingImpl;
import app.databinding.DrawerItemBindingImpl;
import app.databinding.DrawerScreenBindingImpl;
import app.databinding.EditFormBindingImpl;
import app.databinding.ItemViewBindingImpl;
import app.databinding.QueryFragmentBindingAltImpl;
import app.databinding.QueryFragmentBindingImpl;
import app.databinding.QueryWindowItemBindingImpl;
import app.databinding.RadioFormBindingImpl;
import app.databinding.TableItemBindingImpl;
import app.databinding.ThreeTextBindingImpl;
import app.databinding.TitleSubtitleBindingImpl;
import app.databinding.TwoTextBindingImpl;
import databinding.FragmentHomeBindingImpl;

import java.util.HashMap;

/**
 * The app's data-binding mapper (generated in a Gradle build): maps each bound layout, by its id and
 * the root tag the layout processor wrote ("layout/<name>_0"), to its *BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by root tag, not by id: query_fragment appears under two tags, so ids are not unique
     * among the values.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/activity_main_0", R.layout.activity_main);
        LAYOUT_IDS.put("layout/add_report_0", R.layout.add_report);
        LAYOUT_IDS.put("layout/bottom_sheet_layout_0", R.layout.bottom_sheet_layout);
        LAYOUT_IDS.put("layout/common_item_layout_0", R.layout.common_item_layout);
        LAYOUT_IDS.put("layout/dialog_query_history_0", R.layout.dialog_query_history);
        LAYOUT_IDS.put("layout/drawer_item_0", R.layout.drawer_item);
        LAYOUT_IDS.put("layout/fragment_home_0", R.layout.fragment_home);
        LAYOUT_IDS.put("layout/item_view_0", R.layout.item_view);
        LAYOUT_IDS.put("layout/query_fragment_0", R.layout.query_fragment);
        // Same layout id as the line above but its own tag, so getDataBinder can return
        // QueryFragmentBindingAltImpl for landscape views.
        LAYOUT_IDS.put("layout-land/query_fragment_0", R.layout.query_fragment);
        LAYOUT_IDS.put("layout/query_window_item_0", R.layout.query_window_item);
        LAYOUT_IDS.put("layout/radio_form_0", R.layout.radio_form);
        LAYOUT_IDS.put("layout/setting_item_layout_0", R.layout.setting_item_layout);
        LAYOUT_IDS.put("layout/table_inside_item_layout_0", R.layout.table_inside_item_layout);
        LAYOUT_IDS.put("layout/table_item_layout_0", R.layout.table_item_layout);
        LAYOUT_IDS.put("layout/two_button_dialog_0", R.layout.two_button_dialog);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id this mapper does not know gives null, which tells the caller this mapper has no
        // binding for that layout.
        if (!LAYOUT_IDS.containsValue(layoutId)) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For example a landscape query_fragment view carries "layout-land/query_fragment_0",
        // which maps to R.layout.query_fragment and passes; a non-String tag finds no entry, so it
        // fails here before the cast below.
        if (!Integer.valueOf(layoutId).equals(LAYOUT_IDS.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + view.getResources().getResourceEntryName(layoutId) + " is invalid. Received: " + tag);
        }
        switch ((String) tag) {
            case "layout/activity_main_0":
                return new DrawerScreenBindingImpl(component, view);
            case "layout/add_report_0":
                return new EditFormBindingImpl(component, view);
            case "layout/bottom_sheet_layout_0":
                return new BottomSheetLayoutBindingImpl(component, view);
            case "layout/common_item_layout_0":
                return new CommonItemBindingImpl(component, view);
            case "layout/dialog_query_history_0":
                return new DialogQueryHistoryBindingImpl(component, view);
            case "layout/drawer_item_0":
                return new DrawerItemBindingImpl(component, view);
            case "layout/fragment_home_0":
                return new FragmentHomeBindingImpl(component, view);
            case "layout/item_view_0":
                return new ItemViewBindingImpl(component, view);
            case "layout/query_fragment_0":
                return new QueryFragmentBindingImpl(component, view);
            case "layout-land/query_fragment_0":
                return new QueryFragmentBindingAltImpl(component, view);
            case "layout/query_window_item_0":
                return new QueryWindowItemBindingImpl(component, view);
            case "layout/radio_form_0":
                return new RadioFormBindingImpl(component, view);
            case "layout/setting_item_layout_0":
                // Binding class names need not match layout names: setting_item_layout binds to
                // TitleSubtitleBindingImpl and table_inside_item_layout to TwoTextBindingImpl.
                return new TitleSubtitleBindingImpl(component, view);
            case "layout/table_inside_item_layout_0":
                return new TwoTextBindingImpl(component, view);
            case "layout/table_item_layout_0":
                return new TableItemBindingImpl(component, view);
            default:
                // After the checks above the only tag left is "layout/two_button_dialog_0", so it
                // binds to ThreeTextBindingImpl.
                return new ThreeTextBindingImpl(component, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // no bound layout has a <merge> root
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which is never a valid resource id.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // BR has only _all: no layout declares variables
        return id == 0 ? "_all" : null;
    }
}
