// Stand-in for Firebase Auth's com.google.firebase.auth.GoogleAuthProvider: a credential from a Google id token.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        // Unlike the library, the access token is dropped here.
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
