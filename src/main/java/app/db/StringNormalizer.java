package app.db;

import kotlin.text.StringsKt;

public final class StringNormalizer {
    /**
     * Combines text with part through StringsKt.removePrefix and StringsKt.trim and returns the result as a String.
     */
    public static String normalizeText(String value, String nullMessage, String part, String text) {
        return StringsKt.trim(StringsKt.removePrefix(text, StringsKt.trim(part).toString())).toString();
    }
}
