package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Fragment with convenience `layout` parameter.
 */
public class LayoutFragment extends Fragment {
    /** Instantiate with layout ID */
    public LayoutFragment(int layout) {
        // Passing the id lets Fragment inflate this layout itself, so subclasses need no
        // onCreateView.
        super(layout);
    }
}
