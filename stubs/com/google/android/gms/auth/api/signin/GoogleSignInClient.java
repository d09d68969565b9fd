// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInClient: the sign-in
// Intent it hands out is answered by the run (see GoogleSignInAccount for the result's extras).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public Intent getSignInIntent() {
        // The Intent is aimed at this app's own package, whereas the library's sign-in Intent goes
        // to Google Play services.
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName())
                .putExtra("serverClientId", options.getServerClientId());
    }
}
