package app.db;

import kotlin.text.StringsKt;

public final class StringNormalizer {
    /**
     * Removes the trimmed part from the start of text and returns the trimmed rest.
     */
    public static String normalizeText(String value, String nullMessage, String part, String text) {
        return StringsKt.trim(StringsKt.removePrefix(text, StringsKt.trim(part).toString())).toString();
    }
}
