package app.ui;

/**
 * Appends five strings, in order, to a new {@link StringBuilder}.
 */
public final class StringBuilders {

    public static StringBuilder appendAll(String prefix, String head, String delim, String marker, String suffix) {
        // Null arguments are appended as "null". The caller gets a fresh builder it can extend.
        return new StringBuilder()
                .append(prefix)
                .append(head)
                .append(delim)
                .append(marker)
                .append(suffix);
    }
}
