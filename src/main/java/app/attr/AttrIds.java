package app.attr;

/**
 * Values stay in ascending order; attributes are looked up by their position here.
 */
public final class AttrIds {
    // Styleable attribute ids: framework attributes first, then the app's own.
    public static final int[] attrs = {16842948, 16842987, 16842993, 2130903385, 2130903386, 2130903387, 2130903388,
            2130903389, 2130903506, 2130903735, 2130903775, 2130903781};
}
