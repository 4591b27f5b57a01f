package io.oblatec.sdk.internal.data.domain

import android.text.TextUtils

// A placement id is valid when it is a non-empty string of digits
internal fun PlacementId.isPidValid() = TextUtils.isDigitsOnly(id) && id.isNotEmpty()
