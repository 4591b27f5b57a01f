package com.selmemex.ats.model

import kotlinx.serialization.Serializable

/**
 * The envelope service's answer.
 */
@Serializable
class EnvelopeResponse
