package app.db;

import kotlin.text.StringsKt;

public final class StringNormalizer {
    /**
     * Combines text with part through la.l_2.N and la.l_2.F and returns the result as a String.
     */
    public static String normalizeText(String value, String nullMessage, String part, String text) {
        return StringsKt.trim(StringsKt.removePrefix(text, StringsKt.trim(part).toString())).toString();
    }
}
