// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignIn. The account read from
// a sign-in result is kept as the last signed-in account in the app's shared preferences, as the library does.
package com.google.android.gms.auth.api.signin;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED: the result carries no account. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences store = store(context);
        if (!store.contains("id")) return null;
        Bundle bundle = new Bundle();
        for (String key : store.getAll().keySet()) bundle.putString(key, store.getString(key, null));
        return new GoogleSignInAccount(bundle);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        Bundle extra = data.getBundleExtra("googleSignInAccount");
        // Any result without an account id fails here with SIGN_IN_CANCELLED, whereas the library
        // fails with the status the result Intent carries, such as a developer or network error.
        if (extra == null || extra.getString("id") == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(extra);
        SharedPreferences.Editor editor = store(ActivityThread.currentApplication()).edit().clear();
        Bundle saved = account.toBundle();
        for (String key : saved.keySet()) editor.putString(key, saved.getString(key));
        editor.apply();
        return Tasks.forResult(account);
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
