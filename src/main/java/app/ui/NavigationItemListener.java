/*
 * Handles taps on MainActivity's drawer items. Each tap closes the drawer, shows the settings icon
 * and then picks a screen by the tapped item's title. For each screen it records a code in
 * currentFragment, swaps the content of R.id.fragment through BaseActivity.replaceFragment using
 * the string form of a tag-reference INSTANCE as the tag, and sets the toolbar title and subtitle.
 * Settings leaves currentFragment as it was and hides the settings icon, and an unmatched title is
 * handled like Home.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.fragment.DocumentationFragment;
import app.fragment.HomeFragment;
import app.fragment.SettingFragment;
import app.fragment.SuggestionFragment;
import listener.OnItemActionListener;
import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;

public final class NavigationItemListener implements OnItemActionListener {
    /**
     * Supplies the views and drawerItems, and holds the currentFragment field that this listener
     * writes.
     */
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // app.listener.OnItemActionListener
    public void onItemAction(int i, View v) {
        DrawerLayout drawerLayout = (DrawerLayout) this.activity.findViewById(R.id.drawerLayout);
        drawerLayout.closeDrawer(GravityCompat.START);
        ((ImageView) this.activity.findViewById(R.id.ivSetting)).setVisibility(View.VISIBLE);
        // The string switch matches titles exactly, case included; any other title goes to
        // default.
        switch (this.activity.drawerItems.get(i).getTitle()) {
            case "Bug Report":
                // Codes written here: 0 for Home and default, 1 for Documentation, 2 for
                // Suggestion, 3 for Bug Report and 4 for Share Story.
                this.activity.currentFragment = 3;
                String bugReportTag = BugReportTagReference.INSTANCE.toString();
                // The three SuggestionFragment screens differ only in the newInstance argument: 1
                // for Suggestion, 2 for Bug Report and 3 for Share Story.
                BaseActivity.replaceFragment(this.activity, SuggestionFragment.newInstance(2), R.id.fragment, bugReportTag, false, 8, null);
                ((TextView) this.activity.findViewById(R.id.tvSubTitle)).setText("REPORTS LIST");
                ((TextView) this.activity.findViewById(R.id.tvTitle)).setText("Search report");
                return;
            case "Documentation":
                this.activity.currentFragment = 1;
                String documentationTag = DocumentationTagReference.INSTANCE.toString();
                BaseActivity.replaceFragment(this.activity, new DocumentationFragment(), R.id.fragment, documentationTag, false, 8, null);
                ((TextView) this.activity.findViewById(R.id.tvSubTitle)).setText("Documentation");
                ((TextView) this.activity.findViewById(R.id.tvTitle)).setText("Documentation");
                return;
            case "Home":
                this.activity.currentFragment = 0;
                String homeTag = HomeTagReference.INSTANCE.toString();
                BaseActivity.replaceFragment(this.activity, new HomeFragment(), R.id.fragment, homeTag, false, 8, null);
                ((TextView) this.activity.findViewById(R.id.tvSubTitle)).setText("DATABASE");
                ((TextView) this.activity.findViewById(R.id.tvTitle)).setText("Search database");
                return;
            case "Settings":
                // Settings writes no currentFragment, so the previous screen's code stays.
                String settingsTag = SettingsTagReference.INSTANCE.toString();
                BaseActivity.replaceFragment(this.activity, new SettingFragment(), R.id.fragment, settingsTag, false, 8, null);
                ((TextView) this.activity.findViewById(R.id.tvSubTitle)).setText("Settings");
                ((TextView) this.activity.findViewById(R.id.tvTitle)).setText("Settings");
                ((ImageView) this.activity.findViewById(R.id.ivSetting)).setVisibility(View.GONE);
                return;
            case "Share Story":
                this.activity.currentFragment = 4;
                String storyTag = StoryTagReference.INSTANCE.toString();
                BaseActivity.replaceFragment(this.activity, SuggestionFragment.newInstance(3), R.id.fragment, storyTag, false, 8, null);
                ((TextView) this.activity.findViewById(R.id.tvSubTitle)).setText("STORY LIST");
                ((TextView) this.activity.findViewById(R.id.tvTitle)).setText("Search story");
                return;
            case "Suggestion":
                this.activity.currentFragment = 2;
                String suggestionTag = SuggestionTagReference.INSTANCE.toString();
                BaseActivity.replaceFragment(this.activity, SuggestionFragment.newInstance(1), R.id.fragment, suggestionTag, false, 8, null);
                ((TextView) this.activity.findViewById(R.id.tvSubTitle)).setText("SUGGESTION LIST");
                ((TextView) this.activity.findViewById(R.id.tvTitle)).setText("Search suggestion");
                return;
            default:
                // Same screen and titles as Home, with DefaultTagReference as the tag source.
                this.activity.currentFragment = 0;
                String defaultTag = DefaultTagReference.INSTANCE.toString();
                BaseActivity.replaceFragment(this.activity, new HomeFragment(), R.id.fragment, defaultTag, false, 8, null);
                ((TextView) this.activity.findViewById(R.id.tvSubTitle)).setText("DATABASE");
                ((TextView) this.activity.findViewById(R.id.tvTitle)).setText("Search database");
                return;
        }
    }
}
