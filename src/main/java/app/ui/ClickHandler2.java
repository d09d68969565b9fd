/*
 * One click listener for three actions, selected by kind. Kind 0 opens the settings fragment in
 * MainActivity and retitles the screen. Kind 1 starts Google sign-in through the activity's
 * launcher. Any other kind dismisses a TwoButtonDialog. The target field holds either the activity
 * or the dialog and is cast according to kind, so kind and target must agree: a MainActivity given
 * any kind other than 0 or 1 reaches the dialog branch and fails that cast.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.TwoButtonDialog;
import app.fragment.SettingFragment;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;

public final class ClickHandler2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        int index;
        switch (this.kind) {
            case 0:
            index = MainActivity.NO_FLAGS;
            Intrinsics.checkNotNullParameter(this.target, "this$0");
            ((MainActivity) this.target).currentFragment = 5;
            MainActivity target0 = ((MainActivity) this.target);
            target0.addFragment(new SettingFragment(), R.id.fragment, SettingsTagReference.INSTANCE.toString(), true);
            ((TextView) ((MainActivity) this.target).findViewById(R.id.tvSubTitle)).setText("Settings");
            ((TextView) ((MainActivity) this.target).findViewById(R.id.tvTitle)).setText("Settings");
            ((ImageView) ((MainActivity) this.target).findViewById(R.id.ivSetting)).setVisibility(8);
            break;
        case 1:
            index = MainActivity.NO_FLAGS;
            Intrinsics.checkNotNullParameter(this.target, "this$0");
            MainActivity target = ((MainActivity) this.target);
            GoogleSignInClient target1 = ((MainActivity) this.target).googleSignInClient;
            // If googleSignInClient was never set, Kotlin's uninitialized-property exception is
            // thrown instead of launching sign-in, and the throw null after it is never reached.
            if (target1 != null) {
                target.signInLauncher.launch(target1.getSignInIntent(), null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("googleSignInClient");
                throw null;
            }
            break;
        default:
            TwoButtonDialog target2 = (TwoButtonDialog) this.target;
            Intrinsics.checkNotNullParameter(target2, "this$0");
            AlertDialog alertDialog = target2.dialog;
            // Throws if the dialog was never created, so dismiss is only called on an existing
            // dialog.
            Intrinsics.checkNotNull(alertDialog);
            alertDialog.dismiss();
            break;
    }

    }
    /**
     * Here kind chooses the onClick branch: 0 opens settings and 1 starts sign-in.
     */
    public ClickHandler2(MainActivity mainActivity,int kind)
    {
        this.kind = kind;
        target=mainActivity;
    }

    public ClickHandler2(TwoButtonDialog dialog)
    {
        // Fixed at 2 so that onClick takes its default branch, which dismisses the dialog.
        kind=2;
        target=dialog;
    }
}
