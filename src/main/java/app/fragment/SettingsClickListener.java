/*
 * Maps settings rows to actions by position for SettingFragment. Row 3 toggles the account state,
 * and rows 1 and 2 open the privacy policy and terms documents in a browser through an ACTION_VIEW
 * intent; any other position does nothing. For row 3, the is_login flag in the default shared
 * preferences decides the path. When it is true, a confirmation dialog is shown whose confirm
 * callback calls the fragment's logout; otherwise the sign-in client's intent is launched through
 * the fragment's launcher. context and signInClient are read from the fragment and must be set
 * first.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import app.dialog.TwoButtonDialog;
import listener.OnItemActionListener;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements OnItemActionListener {

    public final SettingFragment host;

    public SettingsClickListener(SettingFragment host) {
        this.host = host;
    }

    @Override
    public void onItemAction(int position, View view) {
        switch (position) {
            case 3:
                Context ctx = host.context;
                if (ctx == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ctx");
                    throw null;
                }
                // A missing is_login key counts as logged out.
                if (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("is_login", false)) {
                    // Logged in: ask before logging out.
                    SettingFragment settings = host;
                    Context ctx2 = settings.context;
                    if (ctx2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ctx");
                        throw null;
                    }
                    // LogoutCallback runs logout only when the dialog reports a confirm.
                    TwoButtonDialog.Listener listener = new LogoutCallback(settings);
                    TwoButtonDialog dialog = new TwoButtonDialog(ctx2, listener,
                            "Are you sure want to log out?", false, null, null, 56);
                    dialog.show();
                } else {
                    // Not logged in: start the sign-in flow.
                    GoogleSignInClient signInClient = host.signInClient;
                    if (signInClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("googleSignInClient");
                        throw null;
                    }

                    Intent signInIntent = signInClient.getSignInIntent();
                    // Request for sign-in.
                    host.signInLauncher.launch(signInIntent, null);
                }
                break;
            case 1:
                // Privacy policy.
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                browserIntent.setData(Uri.parse("http://docs.example/privacy_policy.pdf"));
                host.startActivity(browserIntent);
                break;
            case 2:
                // Terms and conditions.
                Intent browserIntent2 = new Intent("android.intent.action.VIEW");
                browserIntent2.setData(Uri.parse("http://docs.example/terms_and_condition.pdf"));
                host.startActivity(browserIntent2);
                break;
        }

        return;
    }

    /**
     * Confirm handler for the logout dialog; it holds the fragment so that it can call the
     * fragment's logout.
     */
    public static final class LogoutCallback implements TwoButtonDialog.Listener {

        public final SettingFragment fragment;

        public LogoutCallback(SettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onConfirm() {
            SettingFragment settings = fragment;
            int flag = SettingFragment.FLAG;
            settings.logout();
        }
    }
}
