/*
 * Returns text from startIndex up to its length minus endTrim; for example, "abcdef" with endTrim
 * 1 and startIndex 2 gives "cde".
 */
package app.db;

public final class StringCuts {
    public static String substringBetween(String text, int endTrim, int startIndex, String expression) {
        String result = text.substring(startIndex, text.length() - endTrim);
        return result;
    }
}
