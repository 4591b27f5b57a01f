/*
 * Robolectric tests for the oblatec SDK's internals: how load errors map to public failure
 * reasons, the user-id registry, the placement-config cache, banner parameters read from
 * ConfigManager, and the placement-type flags and id check. UserIdRegistry and
 * PlacementConfigCache are shared objects, not per-test instances, so the registry test clears the
 * registry at its start and end, and the cache test uses its own ids.
 */
package io.oblatec

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import io.oblatec.internal.banner.BannerParams
import io.oblatec.internal.core.ConfigManager
import io.oblatec.internal.core.PlacementConfigCache
import io.oblatec.internal.core.UserIdRegistry
import io.oblatec.internal.loadfail.LoadFailMapper
import io.oblatec.sdk.AdUnit
import io.oblatec.sdk.displaybanner.listener.LoadFailReason
import io.oblatec.sdk.internal.data.ExtendedUserId
import io.oblatec.sdk.internal.data.GlobalConfig
import io.oblatec.sdk.internal.data.PlacementConfig
import io.oblatec.sdk.internal.data.domain.ErrorType
import io.oblatec.sdk.internal.data.domain.InternalPlacementType
import io.oblatec.sdk.internal.data.domain.PlacementId
import io.oblatec.sdk.internal.data.domain.isPidValid
import java.io.IOException
import java.net.SocketException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioAdSdkTest {

    @Test
    fun loadFailuresMapToReasons() {
        val mapper = LoadFailMapper.DefaultLoadFailMapper()
        // Expected reasons by status code: 404 and 500 give InternalError, 400 and 401 give
        // AuthenticationError, 204 gives NoAvailableAd, and 503 gives UnknownError.
        val byCode = listOf(404, 500, 400, 401, 204, 503).map { mapper.map(ErrorType.ServerError(it, "e".toResponseBody())) }
        assertEquals(
            listOf(LoadFailReason.InternalError, LoadFailReason.InternalError, LoadFailReason.AuthenticationError,
                LoadFailReason.AuthenticationError, LoadFailReason.NoAvailableAd, LoadFailReason.UnknownError),
            byCode
        )
        // A NetworkError wrapping an IOException, including the subclass SocketException, maps to
        // InternalError. Any other throwable maps to UnknownError, and so does an UnknownError
        // even when it wraps an IOException.
        assertEquals(LoadFailReason.InternalError, mapper.map(ErrorType.NetworkError(SocketException("reset"))))
        assertEquals(LoadFailReason.InternalError, mapper.map(ErrorType.NetworkError(IOException("io"))))
        assertEquals(LoadFailReason.UnknownError, mapper.map(ErrorType.NetworkError(IllegalStateException())))
        assertEquals(LoadFailReason.UnknownError, mapper.map(ErrorType.UnknownError(IOException("io"))))
    }

    @Test
    fun userIdRegistryKeepsOneIdPerPartnerInOrder() {
        UserIdRegistry.clear()
        UserIdRegistry.add("a", "1")
        UserIdRegistry.add("b", "2")
        // Adding a partner again replaces its id and moves it to the end, so the expected order is
        // b then a.
        UserIdRegistry.add("a", "3")
        val snapshot = UserIdRegistry.getAll()
        assertEquals(listOf(ExtendedUserId("b", "2"), ExtendedUserId("a", "3")), snapshot)
        UserIdRegistry.remove("b")
        assertEquals(listOf(ExtendedUserId("a", "3")), UserIdRegistry.getAll())
        // The list taken before remove still has two entries, so the test expects getAll to return
        // a snapshot that later changes do not touch.
        assertEquals(2, snapshot.size)
        UserIdRegistry.clear()
        assertEquals(0, UserIdRegistry.size)
    }

    @Test
    fun placementConfigsComeBackAndUnknownIdsGetAnUnstoredDefault() {
        val stored = PlacementConfig(transactionId = "t-1")
        PlacementConfigCache.addPlacementConfig(PlacementId("101"), stored)
        assertSame(stored, PlacementConfigCache.getPlacementConfig(PlacementId("101")))
        // An unknown id gives a config equal to PlacementConfig(), but a new instance on each
        // call, so nothing is stored for that id.
        val first = PlacementConfigCache.getPlacementConfig(PlacementId("999"))
        assertEquals(PlacementConfig(), first)
        assertNotSame(first, PlacementConfigCache.getPlacementConfig(PlacementId("999")))
    }

    @Test
    fun bannerParamsReadTheConfigOnEachCallAndCentreTheView() {
        val configManager = ConfigManager()
        val params = BannerParams.DefaultBannerParams(configManager)
        // The params read the config at call time, so after the second update the same object
        // reports 5 retries and a 9000 ms TTL.
        configManager.updateGlobalConfig(GlobalConfig(sdkRequestRetriesTTL = 2, displayCachedIntervalMs = 1000))
        assertEquals(2, params.getMaxRetries())
        configManager.updateGlobalConfig(GlobalConfig(sdkRequestRetriesTTL = 5, displayCachedIntervalMs = 9000))
        assertEquals(5, params.getMaxRetries())
        assertEquals(9000, params.getTTL())
        // Fixed dp sizes: ad mark 14 with a margin of 3, and a banner 50 high by 320 wide.
        assertEquals(listOf(14, 3, 50, 320),
            listOf(params.getAdMarkSizeDp(), params.getAdMarkMarginDp(), params.getBannerHeightDp(), params.getBannerWidthDp()))

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val view = View(parent.context)
        parent.addView(view, FrameLayout.LayoutParams(10, 10))
        // applyParams replaces the 10 by 10 layout the view was added with: gravity becomes
        // centred and the width becomes match-parent.
        params.applyParams(view)
        val layout = view.layoutParams as FrameLayout.LayoutParams
        assertEquals(Gravity.CENTER, layout.gravity)
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, layout.width)
    }

    @Test
    fun placementTypesAndIds() {
        // Entries come in declared order: banner, rewarded_banner, icon, rewarded_icon. The next
        // assert expects each entry to be exactly one of plain or rewarded.
        assertEquals(listOf("banner", "rewarded_banner", "icon", "rewarded_icon"), InternalPlacementType.entries.map { it.headerValue })
        assertEquals(listOf(false, true, false, true), InternalPlacementType.entries.map { it.isRewardedAd })
        assertTrue(InternalPlacementType.entries.all { it.isPlainAd != it.isRewardedAd })
        assertEquals(listOf(false, false, true, true), InternalPlacementType.entries.map { it.isIconAd })
        // Only rewarded_banner pops up as a banner; the other three types use the icon pop-up.
        assertEquals(
            listOf(AdUnit.PopUpType.IconPopUp, AdUnit.PopUpType.BannerPopUp, AdUnit.PopUpType.IconPopUp, AdUnit.PopUpType.IconPopUp),
            InternalPlacementType.entries.map { it.rewardedPopUpType }
        )
        // These cases expect an id of digits only to pass, and an empty id or one with a letter to
        // fail.
        assertTrue(PlacementId("12345").isPidValid())
        assertFalse(PlacementId("").isPidValid())
        assertFalse(PlacementId("12a").isPidValid())
    }
}
