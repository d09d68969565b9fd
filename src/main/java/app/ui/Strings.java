package app.ui;

public final class Strings {

    /**
     * Concatenates five strings in order.
     */
    public static String concatenate(String a, String b, String c, String d, String e) {
        // A null argument appears as "null" in the result.
        return a + b + c + d + e;
    }
}
