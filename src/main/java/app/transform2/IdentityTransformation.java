package app.transform2;

import android.content.Context;

import app.transform.h_2;

import e2.l_2;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements h_2<T> {
    public static final h_2<?> instance = new IdentityTransformation();

    @Override
    public l_2<T> a(Context context, l_2<T> resource, int width, int height) {
        return resource;
    }

    @Override
    public void b(MessageDigest messageDigest) {
    }
}
