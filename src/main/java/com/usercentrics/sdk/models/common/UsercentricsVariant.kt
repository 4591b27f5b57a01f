package com.usercentrics.sdk.models.common

/**
 * The legal framework of the consent banner.
 */
public enum class UsercentricsVariant
