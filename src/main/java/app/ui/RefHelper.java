package app.ui;

public final class RefHelper {
    /**
     * str is only checked with message; a new, empty ea.n_2 is returned without it.
     */
    public static ea.n_2 createRef(String str, String message) {
        ea.i_2.d(str, message);
        return new ea.n_2<>();
    }
}
