package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RefHelper {
    /**
     * str is only checked with message; a new, empty Ref.ObjectRef is returned without it.
     */
    public static <T> Ref.ObjectRef<T> createRef(String str, String message) {
        Intrinsics.checkNotNullExpressionValue(str, message);
        return new Ref.ObjectRef<>();
    }
}
