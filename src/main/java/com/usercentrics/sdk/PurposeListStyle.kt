/*
 * Serializable enum with two list styles for purposes, BOXED or FLAT.
 */
package com.usercentrics.sdk

import kotlinx.serialization.Serializable

@Serializable
public enum class PurposeListStyle {
    BOXED,
    FLAT,
}
