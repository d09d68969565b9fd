/*
 * requireTrimmed throws NullPointerException with message when value is null. Otherwise it trims
 * and returns text, a separate argument; value itself is not returned.
 */
package app.ui;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class StringHelper {
    public static String requireTrimmed(String value, String message, String text) {
        Objects.requireNonNull(value, message);
        return StringsKt.trim((CharSequence) text).toString();
    }
}
