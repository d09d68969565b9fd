// Stand-in for play-services-auth's com.google.android.gms.auth.api.signin.GoogleSignInAccount (not served
// here). The sign-in screen's result Intent carries it as the Bundle extra "googleSignInAccount" with the
// string keys "id", "displayName", "email", "photoUrl" and "idToken"; a run supplies that result.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public final class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final String photoUrl;

    GoogleSignInAccount(Bundle bundle) {
        this.id = bundle.getString("id");
        this.idToken = bundle.getString("idToken");
        this.email = bundle.getString("email");
        this.displayName = bundle.getString("displayName");
        this.photoUrl = bundle.getString("photoUrl");
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("idToken", idToken);
        bundle.putString("email", email);
        bundle.putString("displayName", displayName);
        bundle.putString("photoUrl", photoUrl);
        return bundle;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
