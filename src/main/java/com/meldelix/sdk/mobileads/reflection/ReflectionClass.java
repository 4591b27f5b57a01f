package com.meldelix.sdk.mobileads.reflection;

import androidx.annotation.Nullable;

/**
 * Loads classes of optional SDKs that may be absent from the app.
 */
public final class ReflectionClass {
    private ReflectionClass() {
    }

    /** The class of that name, or null when the app does not hold it. */
    @Nullable
    public static Class<?> load(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
