package io.oblatec.sdk.internal.data.domain

import android.text.TextUtils

/**
 * Gives the id string its own type, usually with no runtime wrapper object.
 */
@JvmInline
internal value class PlacementId(val id: String)

// A placement id is valid when it is a non-empty string of digits
internal fun PlacementId.isPidValid() = TextUtils.isDigitsOnly(id) && id.isNotEmpty()
