/*
 * Runs SDK start-up. initParameters first activates the OMID library on the SDK's main dispatcher.
 * It then fetches the global config and passes that config's tracking session event URL to the
 * session manager. On success the result is Success(Unit), and a failed fetch is returned
 * unchanged.
 */
package io.oblatec.internal.core

import android.content.Context

import com.iab.omid.library.odeeoio.Omid

import io.oblatec.internal.result.Failure
import io.oblatec.internal.result.Result
import io.oblatec.internal.result.Success
import io.oblatec.internal.network.NetworkManager
import io.oblatec.internal.personal.PersonalInfo
import io.oblatec.internal.session.SessionManager
import io.oblatec.sdk.OblatecSDK
import io.oblatec.sdk.VolumeChangeNotifier

import kotlinx.coroutines.withContext

internal class SdkInitializer(
    val networkManager: NetworkManager,
    val personalInfo: PersonalInfo,
    val sessionManager: SessionManager,
    val configManager: ConfigManager,
    val context: Context,
    val volumeChangeNotifier: VolumeChangeNotifier,
) {
    internal fun initOmid(context: Context) {
        // The isActive check stops repeated calls from activating OMID again.
        if (!Omid.isActive()) Omid.activate(context)
    }

    suspend fun initParameters(): Result<Unit, Throwable> {
        // withContext suspends until activation finishes, so OMID is active before the config
        // fetch starts, even when that fetch fails.
        withContext(OblatecSDK.OBLATEC_MAIN_THREAD_DISPATCHER) {
            initOmid(context)
        }

        return when (val response = configManager.fetchGlobalConfig()) {
            is Success -> {
                sessionManager.setTrackingEventURL(
                    response.value.trackingSessionEventApi,
                )
                Success(Unit)
            }
            is Failure -> response
        }
    }
}
