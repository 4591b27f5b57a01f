package com.selmemex.ats.model

import kotlinx.serialization.Serializable

/**
 * One active deal's bloom filter, as the bloom filter service lists them.
 */
@Serializable
class BloomFilterResponse
