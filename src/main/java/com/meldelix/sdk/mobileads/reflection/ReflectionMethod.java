package com.meldelix.sdk.mobileads.reflection;

import java.lang.reflect.Method;

/**
 * A public method of an optional SDK's class, found by name and parameter types.
 */
public class ReflectionMethod {
    private final Method mMethod;

    public ReflectionMethod(Class<?> owner, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        mMethod = owner.getMethod(name, parameterTypes);
    }

    /** Invokes the method on the receiver (null for a static method) and returns its result. */
    public Object invokeObject(Object receiver, Object... args) throws Exception {
        return mMethod.invoke(receiver, args);
    }
}
