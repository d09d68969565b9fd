package app.db;

public final class StringNormalizer {
    /**
     * Combines text with part through la.l_2.N and la.l_2.F and returns the result as a String.
     */
    public static String normalizeText(String value, String nullMessage, String part, String text) {
        return la.l_2.N(la.l_2.F(text, la.l_2.N(part).toString())).toString();
    }
}
