package io.oblatec.internal.core

/**
 * A setting's value, and whether the publisher set it or it is still the SDK's default.
 */
sealed class Value<out T> {
    abstract val value: T
    abstract val isSetByUser: Boolean
}

data class DefaultValue<out T>(override val value: T) : Value<T>() {
    override val isSetByUser: Boolean
        get() = false
}

data class UserSetValue<out T>(override val value: T) : Value<T>() {
    override val isSetByUser: Boolean
        get() = true
}
