/*
 * Fetches the global configuration in a single network call and wraps the outcome as Success or
 * Failure before handing it to the base use case. Execute reads the app key, custom attributes and
 * current device volume at call time, adds the bundle id, and sends the retry count from Params.
 */
package io.oblatec.internal.config

import android.media.AudioManager
import io.oblatec.internal.appkey.AppKeyHolder
import io.oblatec.internal.core.CustomAttributeSource
import io.oblatec.internal.network.NetworkManager
import io.oblatec.internal.network.NetworkUseCase
import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Result
import io.oblatec.internal.result.Success
import io.oblatec.internal.utils.getDeviceVolumeStr
import io.oblatec.internal.utils.transformNetworkErrors
import io.oblatec.sdk.internal.data.GlobalConfig
import io.oblatec.sdk.internal.data.domain.ErrorType

internal class GlobalConfigFetcher(
    private val networkManager: NetworkManager,
    private val audioManager: AudioManager,
    private val appKeyHolder: AppKeyHolder,
    private val bundleId: String
) : NetworkUseCase<GlobalConfigFetcher.Params, GlobalConfig>() {

    /**
     * retryAmount is passed through unchanged as the retryAttempt value; execute makes only one
     * call itself.
     */
    internal data class Params(val retryAmount: Int)

    override suspend fun execute(params: Params):
            Result<GlobalConfig, ErrorType> {
        // The remaining optional query parameters keep the API's defaults
        val result = try {
            // The arguments are evaluated inside the try, so an exception while reading the app
            // key, attributes or volume is caught as well.
            Success(
                networkManager.oblatecSDKApi.getGlobalConfig(
                    appKey = appKeyHolder.getAppKey(),
                    appId = bundleId,
                    customAttributes = CustomAttributeSource.instance.attributeMap,
                    deviceVolume = audioManager.getDeviceVolumeStr(),
                    retryAttempt = params.retryAmount
                )
            )
        } catch (e: Exception) {
            // Any exception becomes a Failure instead of propagating to the caller.
            Failure(e)
        }
        /**
         * Network exceptions are mapped by transformNetworkErrors before handleResult receives the
         * result under the label "GlobalConfig".
         */
        return handleResult("GlobalConfig", result.transformNetworkErrors())
    }
}
