package com.usercentrics.sdk.mediation

import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.mediation.data.MediationGranularConsent
import com.usercentrics.sdk.models.common.UsercentricsVariant

/**
 * A mediated ad SDK that the consent SDK passes the user's consent to.
 */
public abstract class MediationSDK(
    public val name: String,
    protected val logger: UsercentricsLogger,
    protected val vendorId: Int,
) {
    /** Applies the vendor's consent; true when it was passed on. */
    public abstract fun apply(consent: Boolean, variant: UsercentricsVariant): Boolean

    /** Applies the granular consent signals; true when they were passed on. */
    public abstract fun applyGranular(granularConsent: MediationGranularConsent): Boolean
}
