package app.db;

import kotlin.text.StringsKt;

public final class StringRange {
    /**
     * Cuts text from startIndex to the index returned by StringsKt.indexOf. substring throws if that index
     * is below startIndex.
     */
    public static String substringToMatch(final String text, String target, int fromIndex, boolean ignoreCase, int flags, int startIndex, String expression) {
        String result = text.substring(startIndex, StringsKt.indexOf(text, target, fromIndex, ignoreCase));

        return result;
    }
}
