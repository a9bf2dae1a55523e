/*
 * Drives MainActivity, PrivacyActivity and ResultActivity under Robolectric to test the drawer's
 * privacy link and the native ad helper that each ad screen holds. Private fields are read by
 * reflection: the screen's nativeAd helper and that helper's adData, whose headline should appear
 * as the text of the ad view's first child. The main looper is idled by hand so the helper's loads
 * and shows run. The tests check showing after resume, destroying and refetching on stop, moving
 * to another view, and the background pause.
 */
package app.nativead

import android.os.Looper
import app.ad.AdShowerBase
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.Utils
import com.ex.ghost.main.MainActivity
import com.ex.ghost.privacy.PrivacyActivity
import com.ex.ghost.result.ResultActivity
import com.ghostlink.rocketspeed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.NativeAd
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NativeAdScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun utilcode() = Utils.init(app)

    /**
     * Runs the main looper's tasks that fall due within the given milliseconds.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Text of the ad view's first child when it is a TextView, otherwise null; null means no ad is
     * shown.
     */
    private fun adText(screen: Any) = ((screen as AdShowerBase.ViewAdComponent).view as ViewGroup)
        .let { (it.getChildAt(0) as? TextView)?.text?.toString() }

    private fun helperOf(screen: Any) = screen.javaClass.getDeclaredField("nativeAd")
        .apply { isAccessible = true }.get(screen) as NativeAdHelper

    private fun NativeAdHelper.ad() = NativeAdHelper::class.java.getDeclaredField("adData")
        .apply { isAccessible = true }.get(this) as NativeAd?

    @Test
    fun drawerOpensThePrivacyScreenWhichLoadsItsUrl() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as DrawerLayout
        main.findViewById<View>(R.id.iv_more)!!.performClick()
        // The drawer slides on draw passes, which the host makes here.
        repeat(50) { idle(20); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.findViewById<View>(R.id.tv_privacy)!!.performClick()
        // The intent started by the privacy click, reused to build PrivacyActivity.
        val intent = shadowOf(app).nextStartedActivity
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        idle(100)
        val web = privacy.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).let { it as ViewGroup }
            .let { root -> (0 until root.childCount).map { root.getChildAt(it) }.first { it is WebView } as WebView }
        // The web view loaded the privacy_url string set in onCreate.
        assertEquals("https://example.com/privacy", shadowOf(web).lastLoadedUrl)
        privacy.findViewById<View>(R.id.btn_back)!!.performClick()
        // Clicking back finishes the privacy screen.
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun mainScreenShowsItsAdAfterResumeThenReleasesAndRefetchesItOnStop() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Straight after setup, before the looper runs, no ad is shown.
        assertNull(adText(screen.get()))
        idle(1000)
        val first = helperOf(screen.get()).ad()!!
        assertEquals(first.headline, adText(screen.get()))
        screen.pause().stop()
        // Stopping destroys the ad that was shown.
        assertTrue(first.destroyed)
        idle(1000)
        screen.restart().resume()
        idle(1000)
        val second = helperOf(screen.get()).ad()!!
        // After restart a new ad object is fetched and shown in its place.
        assertNotSame(first, second)
        assertEquals(second.headline, adText(screen.get()))
    }

    @Test
    fun resultScreenShowsItsAd() {
        val result = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        idle(1000)
        assertEquals(helperOf(result).ad()!!.headline, adText(result))
    }

    @Test
    fun aStoppedHelperResumedWithAnotherViewShowsItsNextAdThere() {
        val first = Robolectric.buildActivity(ResultActivity::class.java).setup()
        idle(1000)
        val helper = helperOf(first.get())
        first.pause().stop()
        idle(1000)
        val next = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        val other = object : AdShowerBase.ViewAdComponent {
            override val activity = next
            override val view = FrameLayout(next)
        }
        // Resuming with another component makes the helper show its next ad in that component's
        // view.
        helper.onResume(other)
        idle(1000)
        assertEquals(helper.ad()!!.headline, adText(other))
    }

    @Test
    fun pausableHelperShowsNothingWhileTheAppIsInTheBackground() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // MainActivity's helper is the pausable kind, which can be told of background and
        // foreground.
        val helper = helperOf(screen.get()) as PausableNativeAdHelper
        helper.onBackground()
        idle(1000)
        // While in the background, a second of looper time still leaves the ad view empty.
        assertNull(adText(screen.get()))
        helper.onForeground()
        // Only after returning to the foreground and resuming again does the ad show.
        screen.pause().resume()
        idle(1000)
        assertEquals(helper.ad()!!.headline, adText(screen.get()))
    }
}
