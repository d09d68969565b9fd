/*
 * Opens one documentation entry when its list row is acted on. The entry's data string at that
 * position goes under the "param1" argument of a new WebViewFragment, and the activity adds that
 * fragment into the R.id.fragment container under the DocumentationFragment tag. It reads
 * mainActivity and documents from the fragment, so onAttach and the list load must have run first.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mibeLix.R;

import listener.OnItemActionListener;
import app.ui.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentClickListener implements OnItemActionListener {

    public final DocumentationFragment fragment;

    public DocumentClickListener(DocumentationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(int position, View view) {
        DocumentationFragment documentation = fragment;
        BaseActivity activity = documentation.mainActivity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
            throw null;
        }

        String str = documentation.documents.get(position).getData();
        // Fails fast on an entry with null data, before any fragment is built.
        Intrinsics.checkNotNullParameter(str, "param1");
        Fragment subFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", str);
        subFragment.setArguments(bundle);

        activity.addFragment(subFragment, R.id.fragment, fragment.tag, true);
    }
}
