/*
 * Shows the settings list from SettingModel.Companion.getSettingList in a RecyclerView and
 * prepares a Google sign-in client that requests an ID token and email. As the ApiCallback for a
 * server request, it reads the reply's status. It stores the user id and a login flag in the
 * default shared preferences, or logs out on a zero status, a parse failure or any error. logout()
 * signs out of Firebase, resets those preferences, swaps the profile and Google card views in the
 * host activity and rebuilds the list. onAttach must run before the other methods, because every
 * one of them reads context or activity.
 */
package app.fragment;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mibeLix.R;
import com.mibeLix.activity.MainActivity;
import com.mibeLix.models.SettingModel;
import com.mibeLix.models.SuccessApi;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;

import ui.adapter.SettingsAdapter;

import app.network.ApiCallback;
import app.network.NetworkUtilsKt;

import app.ui.ActionDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SettingFragment extends LayoutFragment implements ApiCallback {

    public Context context;
    public MainActivity activity;
    public SettingsAdapter settingAdapter;
    public ArrayList<SettingModel> settings = new ArrayList();
    public FirebaseAuth auth;
    public GoogleSignInClient signInClient;
    /**
     * registerForActivityResult is called in a field initializer, which keeps it before the
     * fragment is created, as the Activity Result API requires. Results are passed to an
     * ActionDispatcher built with this fragment.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionDispatcher(this));

    public static final int DEFAULT_FLAG = 0;
    // the name SettingsClickListener reads
    public static final int FLAG = DEFAULT_FLAG;

    public SettingFragment() {
        super(R.layout.fragment_setting);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host is not a MainActivity.
        this.activity = (MainActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        this.auth = FirebaseAuth.getInstance();
        // The list is cleared first so that a recreated view does not append a second copy of the
        // entries to the list the adapter holds.
        settings.clear();
        settings.addAll(SettingModel.Companion.getSettingList(this.context));

        this.settingAdapter = new SettingsAdapter(this.context, settings, new SettingsClickListener(this));
        View root = getView();
        ((RecyclerView) (root == null ? null : root.findViewById(R.id.rvSettingList))).setAdapter(this.settingAdapter);

        // Sign-in options copied from the defaults, with the configured server client id
        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_SIGN_IN;
        GoogleSignInOptions googleSignInOptions = gso;
        Set set = new HashSet();
        Map map = new HashMap();
        // Throws NullPointerException with the message "null reference" if the default options are
        // null.
        Objects.requireNonNull(googleSignInOptions, "null reference");
        String clientId = getString(R.string.google_client_id);

        // The Builder starts from the default options. requestIdToken asks for an ID token issued
        // for the server client id read from resources, and requestEmail adds the email.
        GoogleSignInOptions gSignInOptions = new GoogleSignInOptions.Builder(googleSignInOptions).requestIdToken(clientId).requestEmail().build();
        this.signInClient = GoogleSignIn.getClient(this.context, gSignInOptions);
    }

    @Override
    public void onSuccess(String response, String requestUrl) {
        try {
            SuccessApi successApiModel = NetworkUtilsKt.fromJson(SuccessApi.class, response);
            // A status of 1 records the login, and 0 logs out. Any other status changes no
            // preferences, but the list is still rebuilt below.
            if (successApiModel.getResponse() == 1) {
                int userId = successApiModel.getUser_id();
                // The id and the flag are written in two separate edits, and each commit() writes
                // synchronously before the next line runs.
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt("user_id", userId).commit();
                PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("is_login", true).commit();
            } else if (successApiModel.getResponse() == 0) {
                logout();
            }
            // The list is rebuilt and redrawn for every reply that parses, after the preference
            // writes above.
            settings.clear();
            settings.addAll(SettingModel.Companion.getSettingList(this.context));
            settingAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
            logout();
        }
    }

    @Override
    public void onError(String msg, String requestUrl) {
        // Every network error ends the session.
        logout();
    }

    public final void logout() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signOut();
        // user_id is reset to 0, the same default that SuggestionFragment uses when no id is
        // stored.
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putBoolean("is_login", false).commit();
        PreferenceManager.getDefaultSharedPreferences(this.context).edit().putInt("user_id", 0).commit();

        // The check calls requireActivity, which throws IllegalStateException when the fragment is
        // detached, so the toast is wrapped and any exception is dropped without showing it.
        try {
            // Only show the toast while the fragment is attached to a running activity
            if (getActivity() != null && !(getActivity() == null || requireActivity().isFinishing() || getHost() == null || !isAdded())) {
                Toast.makeText(getActivity(), "Log out", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        ((CardView) this.activity.findViewById(R.id.cvGoogle)).setVisibility(View.VISIBLE);
        ((RelativeLayout) this.activity.findViewById(R.id.rlProfile)).setVisibility(View.GONE);
        // The list is rebuilt after the preferences are reset, so it is read while is_login is
        // false.
        settings.clear();
        settings.addAll(SettingModel.Companion.getSettingList(this.context));
        settingAdapter.notifyDataSetChanged();
    }


}
