/*
 * Tests AdSource's daily limits against the impression and click caps read from ad_settings.json.
 * Reaching either cap limits ads, and a day later the counts start afresh.
 */
package app.ad

import ext.getIntFromJson
import ext.readAssetsAsString
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import settings.SettingsStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.ad"])
class AdSourceTest {

    private val settings = "ad_settings.json".readAssetsAsString

    @Before
    fun noCountsYet() = SettingsStore.store.putString("ad_day", null)

    /**
     * Counts times-1 times and asserts ads are not yet limited, then counts once more and returns
     * the limit state. With a cap of 3, two counts stay unlimited and the third limits.
     */
    private fun limitedAfter(times: Int, count: () -> Unit): Boolean {
        repeat(times - 1) { count() }
        assertFalse(AdSource.isLimited())
        count()
        return AdSource.isLimited()
    }

    @Test
    fun impressionLimitReached() = assertTrue(limitedAfter(settings.getIntFromJson("gimpl", 0)) { AdSource.onAdImpression() })

    @Test
    fun clickLimitReached() = assertTrue(limitedAfter(settings.getIntFromJson("gclkl", 0)) { AdSource.onAdClicked() })

    @Test
    fun countsStartAgainNextDay() {
        repeat(settings.getIntFromJson("gclkl", 0)) { AdSource.onAdClicked() }
        assertTrue(AdSource.isLimited())
        // Robolectric's clock moves a day ahead, and app.ad follows it because its package is
        // instrumented.
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        assertFalse(AdSource.isLimited())
        AdSource.onAdClicked()
        assertFalse(AdSource.isLimited())
    }
}
