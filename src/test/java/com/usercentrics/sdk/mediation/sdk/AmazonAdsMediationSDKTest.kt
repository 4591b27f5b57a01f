/*
 * Checks that applyGranular on AmazonAdsMediationSDK returns true and writes exactly one line
 * under the Usercentrics log tag. That line carries the SDK name, the vendor id given to the
 * constructor (793) and both consent flags.
 */
package com.usercentrics.sdk.mediation.sdk

import com.usercentrics.sdk.log.UsercentricsLogger
import com.usercentrics.sdk.mediation.data.MediationGranularConsent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AmazonAdsMediationSDKTest {
    @Test
    fun applyGranularLogsBothFlagsAndSucceeds() {
        val sdk = AmazonAdsMediationSDK("Amazon", UsercentricsLogger(), 793)
        assertTrue(sdk.applyGranular(MediationGranularConsent(adStorage = true, adUserData = false)))
        assertEquals(
            listOf("[Amazon Consent Signal] Built granular consent for vendor 793: adStorage=true, adUserData=false"),
            ShadowLog.getLogsForTag("Usercentrics").map { it.msg }
        )
    }
}
