/*
 * Mediation adapter for a single vendor id whose two consent paths never forward anything. The
 * granular path only logs the consent, and both paths report success.
 */
package com.usercentrics.sdk.mediation.sdk

import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.mediation.MediationSDK
import com.usercentrics.sdk.mediation.data.MediationGranularConsent
import com.usercentrics.sdk.models.common.UsercentricsVariant

public class AmazonAdsMediationSDK(
    name: String,
    logger: UsercentricsLogger,
    vendorId: Int,
) : MediationSDK(name, logger, vendorId) {

    /**
     * Writes adStorage and adUserData to the inherited logger at debug level, then returns true
     * whatever those values are.
     */
    override fun applyGranular(granularConsent: MediationGranularConsent): Boolean {
        logger.debug(
            "[Amazon Consent Signal] Built granular consent for vendor $vendorId: " +
                "adStorage=${granularConsent.adStorage}, " +
                "adUserData=${granularConsent.adUserData}"
        )

        return true
    }

    /**
     * Ignores both the consent flag and the variant, and returns true.
     */
    override fun apply(consent: Boolean, variant: UsercentricsVariant): Boolean = true
}
