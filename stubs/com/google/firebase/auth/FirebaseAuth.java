// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth. signInWithCredential reads the user from
// the Google id token's claims (a JWT: sub, name, email, picture; it is not verified here) and keeps that user,
// in the app's shared preferences as the library does, until signOut.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences store = store();
        if (!store.contains("uid")) return null;
        return new FirebaseUser(store.getString("uid", null), store.getString("displayName", null),
                store.getString("email", null), store.getString("photoUrl", null));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final FirebaseUser user;
        try {
            String[] parts = credential.idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            user = new FirebaseUser(claims.getString("sub"), claims.optString("name", null),
                    claims.optString("email", null), claims.optString("picture", null));
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed or has expired.", e));
        }
        store().edit().putString("uid", user.getUid()).putString("displayName", user.getDisplayName())
                .putString("email", user.getEmail())
                .putString("photoUrl", user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString()).apply();
        AuthResult result = () -> user;
        // The Task comes back already complete, whereas the library's completes only after the
        // server answers the sign-in.
        return Tasks.forResult(result);
    }

    public void signOut() {
        store().edit().clear().apply();
    }

    private static SharedPreferences store() {
        return ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.auth.api.Store", Context.MODE_PRIVATE);
    }
}
