/*
 * Builds the home screen that lists local databases. onAttach keeps the context and casts it to
 * MainActivity, and onResume sets the activity's title texts and shows its settings icon.
 * onViewCreated makes sure files/AndroidDatabase exists and fills databaseNames with that
 * directory's entry names. It then attaches a TimestampListAdapter whose row actions go to a
 * DatabaseItemListener, wires the add button to a ClickHandler and starts a banner ad load.
 * databaseNames, listAdapter and contextWrapper are shared with DatabaseItemListener, which edits
 * the list and refreshes the adapter after a delete.
 */
package app.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.TimestampListAdapter;

import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import databinding.FragmentHomeBinding;
import app.ui.ClickHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Home screen listing the local databases, with an ad banner.
 */
public final class HomeFragment extends LayoutFragment {

    /**
     * Set in onAttach; getCtx and the view setup throw while it is null.
     */
    public Context context;
    /**
     * Entry names of files/AndroidDatabase, in the order File.list gives them; the adapter and
     * DatabaseItemListener share this one list by reference, so it is refilled in place rather
     * than replaced.
     */
    public ArrayList<String> databaseNames = new ArrayList();

    public MainActivity mainActivity;
    /**
     * Wraps the fragment's context; DatabaseItemListener uses it to delete SQLite databases.
     */
    public ContextWrapper contextWrapper;
    public TimestampListAdapter listAdapter;
    public AdView adView;

    /**
     * 0 is View.VISIBLE, so passing it shows the settings icon.
     */
    public static final int ZERO = 0; // Integer constant for zero.

    /** Sole constructor. */
    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        this.context = context;
        // The cast throws at attach time if the host activity is not a MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onAttach in the fragment lifecycle; these checks turn a missing
        // activity into a named error.
        AppCompatActivity baseActivity = mainActivity;
        if (baseActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            throw null;
        }
        ((TextView) baseActivity.findViewById(R.id.tvSubTitle)).setText("DATABASE");

        AppCompatActivity baseActivity2 = mainActivity;
        if (baseActivity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            throw null;
        }
        ((TextView) baseActivity2.findViewById(R.id.tvTitle)).setText("Search database");

        AppCompatActivity baseActivity3 = mainActivity;
        if (baseActivity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            throw null;
        }
        ((ImageView) baseActivity3.findViewById(R.id.ivSetting)).setVisibility(ZERO /** visiblity value */);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Bind view layout and it's data.
        FragmentHomeBinding binding = FragmentHomeBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(view)");


        // Set click listener.
        contextWrapper = new ContextWrapper(getContext());

        View root = getView();
        Button button3 = root == null ? null : root.findViewById(R.id.btAdd);
        ClickHandler clickHandler = new ClickHandler(this);
        // A layout without btAdd leaves button3 null, and this call then throws.
        button3.setOnClickListener(clickHandler);

        // Get list of available in local database and set it to adapter.
        databaseNames.clear();

        Intrinsics.checkNotNull(contextWrapper);
        String path = contextWrapper.getFilesDir().toString() + "/AndroidDatabase";
        File file = new File(path);
        // mkdir returns false when the folder already exists; the result is ignored, and the
        // directory check below covers a real failure.
        file.mkdir();

        // Collect the file names of the database directory.
        ArrayList<String> list = databaseNames;
        ContextWrapper contextWrapper = this.contextWrapper;
        Intrinsics.checkNotNull(contextWrapper);
        file = new File(contextWrapper.getFilesDir().toString() + "/AndroidDatabase");

        Intrinsics.checkNotNullParameter(file, "dir");
        ArrayList<String> arrayList = new ArrayList<String>();
        // If the path is still not a directory, the list stays empty and the screen shows no rows.
        if (file.isDirectory()) {
            String[] children = file.list();
            Intrinsics.checkNotNullExpressionValue(children, "children");
            // Each entry name in the directory becomes one row.
            arrayList.addAll(CollectionsKt.listOf(Arrays.copyOf(children, children.length)));
        }
        // Appended after the clear above, so the shared list holds only the current directory
        // contents.
        list.addAll(arrayList);

        // Set adapter to list view.
        Context ctx = context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ctx");
            throw null;
        }

        ArrayList<String> arrayList2 = databaseNames;
        DatabaseItemListener itemListener = new DatabaseItemListener(this);
        // Row actions from this adapter reach DatabaseItemListener along with the row's position.
        listAdapter = new TimestampListAdapter(ctx, arrayList2, itemListener);

        View listRoot = getView();
        RecyclerView recyclerView = listRoot == null ? null : listRoot.findViewById(R.id.rvList);
        recyclerView.setAdapter(listAdapter);

        // Show ad banner view
        Context ctx2 = this.context;
        if (ctx2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ctx");
            throw null;
        }
        AdView adView2 = new AdView(ctx2);
        adView = adView2;
        adView2.setAdSize(AdSize.SMART_BANNER);
        AdView adView3 = adView;
        if (adView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }
        adView3.setAdUnitId(getString(R.string.ADMOB_BANNER_ADS));

        // The banner that loads and receives the listener is the layout's AdView, which takes over
        // the adView field from the one created just above.
        AdView adView4 = view.findViewById(R.id.adView);
        Intrinsics.checkNotNullExpressionValue(adView4, "view.findViewById(R.id.adView)");
        this.adView = adView4;

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adView4.loadAd(requestBuilder.build());

        AdView adView5 = adView;
        if (adView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adView");
            throw null;
        }
        // From here on, load failures are written to the debug log by HomeAdListener.
        adView5.setAdListener(new HomeAdListener());
    }

    /**
     * Returns the attached context, throwing UninitializedPropertyAccessException if onAttach has
     * not run yet.
     */
    public final Context getCtx() {
        if (context == null) Intrinsics.throwUninitializedPropertyAccessException("ctx");
        return context;
    }

    public final ArrayList<String> getDatabaseNames() {
        return databaseNames;
    }

    public final TimestampListAdapter getListAdapter() {
        return listAdapter;
    }
}
