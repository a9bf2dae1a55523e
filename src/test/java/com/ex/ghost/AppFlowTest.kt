/*
 * Drives the app's screens under Robolectric: start-up with and without a network, the splash
 * hand-over, connecting from the main screen, the lines picker and the result screen. Singletons
 * outlive each test's Application, so freshStart puts them back before any activity is built. It
 * also pauses the choreographer, so app time moves only through idle, which steps the main looper
 * 50 ms at a time. Tests read what was started from the Application's shadow and drive lifecycles
 * by hand; destroying an AdActivity stands for the ad being dismissed. Views are read by position
 * through small helpers (text, res, rows).
 */
package com.ex.ghost

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.AdLoader
import app.ad.AdSource
import app.ad.Results
import app.ad.manager
import com.blankj.utilcode.util.Utils
import com.drake.brv.BindingAdapter
import com.ex.ghost.delicate.ConnectionState
import com.ex.ghost.delicate.LinesActivity
import com.ex.ghost.hola.HolaActivity
import com.ex.ghost.main.MainActivity
import com.ex.ghost.result.ResultActivity
import com.ghostlink.rocketspeed.R
import com.google.android.gms.ads.AdActivity
import ext.ghostApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowConnectivityManager
import server.ConnectionTimer
import server.LineData
import server.fastServer
import settings.SettingsStore
import java.io.File
import java.time.Duration

/**
 * Reflective handle on AdLoader's private loading flag: cleared after a preload cut off with an
 * earlier looper, or set to make a load look endless.
 */
private val loading = AdLoader::class.java.getDeclaredField("loading").apply { isAccessible = true }

/** Singletons outlive each test's Application in this JVM: back to a fresh start. */
private fun freshStart() {
    // Binds the utility library to this test's Application instead of one left from an earlier
    // test.
    Utils.init(RuntimeEnvironment.getApplication())
    // Unpaused, each frame would move the clock, and a 10 s splash could run out inside setup().
    ShadowChoreographer.setPaused(true) // frames only as the tests move the clock
    // Every test starts stopped on the fast server, so expected states and current lines are
    // known.
    ConnectionTimer.state = ConnectionState.Stopped
    ConnectionTimer.currentServer = fastServer
    manager.showingFlag.set(false)
    // Writing null clears the stored value; KeyValueStoreTest shows getString giving null after
    // such a put.
    SettingsStore.store.putString("ad_day", null)
    idle(50) // this start's preloads end; those cut off with an earlier test's looper never do
    // Empties the cache of these two locations and marks them as not loading, so no ad or busy
    // flag carries over.
    for (loc in listOf("GhostL_open", "GhostL_safe")) manager.getAdLoader(loc).let { it.clearCache(); loading.setBoolean(it, false) }
}

/** Runs the app for ms of its time, a frame per step. */
private fun idle(ms: Long) = repeat((ms / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

/**
 * Installed through a test's Config; returning null makes the device report no active network.
 */
@Implements(ConnectivityManager::class)
class NoNetwork : ShadowConnectivityManager() {
    @Implementation
    override fun getActiveNetworkInfo(): NetworkInfo? = null
}

// A config of its own gives each test a new sandbox: the singletons start empty.
@RunWith(RobolectricTestRunner::class)
class GhostApplicationTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Each preloaded location answers a request at once, from its cache. */
    private fun preloaded() = listOf("GhostL_open", "GhostL_safe", "GhostL_main", "GhostL_suggest").all {
        // Each location gets 50 ms of app time before its request, and all stops at the first
        // location that yields no ad.
        idle(50)
        // got is read right after request returns, so only an ad handed over during the call
        // counts.
        Results().apply { manager.getAdLoader(it).request(this) }.got.any { ad -> ad != null }
    }

    @Test
    @Config(instrumentedPackages = ["com.ex.ghost.base"])
    fun startsWithNetwork() {
        // With a network, ghostApp is this test's Application.
        assertSame(app, ghostApp)
        assertTrue(preloaded())
        // The manifest's launcher activity must be the splash.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HolaActivity::class.java.name, launch.component!!.className)
        Robolectric.buildActivity(HolaActivity::class.java, launch).setup()
        // Marks an ad as showing; an AdActivity going through its whole lifecycle must clear the
        // flag again.
        manager.showingFlag.set(true)
        Robolectric.buildActivity(AdActivity::class.java).setup().destroy()
        assertTrue(!manager.showingFlag.get()) // CalledAdListener listens
    }

    @Test
    @Config(shadows = [NoNetwork::class], instrumentedPackages = ["crash"])
    fun withoutNetworkOnlyCapturesCrashes() {
        // Calls the app's default handler directly, which must write crash.log even though nothing
        // else started.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), Exception())
        assertTrue(File(app.filesDir, "crash.log").exists())
        // runCatching turns a failing ghostApp into null, and either null or another object
        // passes.
        assertNotSame(app, runCatching { ghostApp }.getOrNull())
        // Without a network, no location hands over a preloaded ad.
        assertTrue(!preloaded())
    }
}

@RunWith(RobolectricTestRunner::class)
class HolaActivityTest {
    private val started = shadowOf(RuntimeEnvironment.getApplication())
    private lateinit var hola: HolaActivity

    @Before
    fun reset() = freshStart()

    private fun splash() {
        hola = Robolectric.buildActivity(HolaActivity::class.java).setup().get()
    }

    /**
     * Consumes the next started activity, so a second call sees the following one; true only for
     * MainActivity with the splash finishing.
     */
    private fun handedOver() = started.nextStartedActivity?.component?.className == MainActivity::class.java.name && hola.isFinishing

    @Test
    fun handsOverAfterTenSecondsWithoutAnAdEvenPausedOnce() {
        // The open loader looks busy, so no open ad ever arrives.
        loading.setBoolean(manager.getAdLoader("GhostL_open"), true) // a load that never answers
        // Pause and resume without stop: the ten-second limit keeps running.
        hola = Robolectric.buildActivity(HolaActivity::class.java).setup().pause().resume().get() // covered, not stopped
        // 9,900 ms is 198 steps of 50 ms, still short of ten seconds, so nothing has started yet.
        idle(9_900)
        assertNull(started.nextStartedActivity)
        // Another 300 ms (six steps) reaches 10,200 ms, past the limit.
        idle(300)
        assertTrue(handedOver())
    }

    @Test
    fun showsTheLoadedOpenAdAndHandsOverOnItsDismissal() {
        splash()
        // 2.5 s lets the open ad load and be shown as a started AdActivity.
        idle(2_500)
        val ad = started.nextStartedActivity
        assertEquals(AdActivity::class.java.name, ad.component!!.className)
        // While the ad is up, nothing else starts, even past the ten-second mark.
        idle(10_000)
        assertNull(started.nextStartedActivity)
        // Destroying the ad's activity is the dismissal; the hand-over needs no further idle.
        Robolectric.buildActivity(AdActivity::class.java, ad).setup().destroy()
        assertTrue(handedOver())
    }

    @Test
    fun finishesEarlyWhenAdsAreLimited() {
        // Clicks are counted until the source reports itself limited; the splash must then hand
        // over within 2.5 s without starting an ad.
        while (!AdSource.isLimited()) AdSource.onAdClicked()
        splash()
        idle(2_500)
        assertTrue(handedOver())
    }
}

/**
 * A ViewGroup row is read through its second child (the text between flag and check mark), any
 * other view as itself; either must be a TextView or the cast throws.
 */
private val View.text get() = ((this as? ViewGroup)?.getChildAt(1) ?: this).let { (it as TextView).text.toString() }
/**
 * Resource id the ImageView's drawable was made from.
 */
private val View.res get() = shadowOf((this as ImageView).drawable).createdFromResId
/**
 * Throws NoSuchElementException if no line has this name.
 */
private val tokyo get() = LineData.lines.first { it.name == "Japan - Tokyo" }
private val state get() = ConnectionTimer.state.name

/** The lines screen's rows as laid out: flag, text, check mark. */
private fun rows(a: Activity) = a.findViewById<RecyclerView>(R.id.recycler_view)!!.let { list ->
    idle(50)
    (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
}

/**
 * rows idles 50 ms and reads only laid-out children, so a row must be on screen to be clicked; the
 * first row with matching text wins.
 */
private fun click(a: Activity, row: String) = rows(a).first { it.text == row }.performClick()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val started = shadowOf(RuntimeEnvironment.getApplication())
    private lateinit var main: MainActivity

    @Before
    fun mainScreen() {
        freshStart()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun tap(id: Int) = main.findViewById<View>(id)!!.performClick()

    // Consumes one started activity, so null means nothing more was started.
    private fun next() = started.nextStartedActivity?.component?.className

    // Opens the lines screen with the very request MainActivity issued, clicks the rows in order
    // (a country to expand, then a line), and hands its result code and intent back as Android
    // would.
    private fun choose(vararg rows: String) {
        tap(R.id.tv_server)
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val lines = Robolectric.buildActivity(LinesActivity::class.java, request).setup().get()
        rows.forEach { click(lines, it) }
        shadowOf(main).receiveResult(request, shadowOf(lines).resultCode, shadowOf(lines).resultIntent)
    }

    @Test
    fun chosenLineConnectsOrDropsTheConnection() {
        // While stopped, choosing the fast line starts connecting to it.
        choose("Fast Server")
        assertEquals("Connecting" to fastServer, state to ConnectionTimer.currentServer)
        idle(1_000)
        // Connected after 1 s, choosing Tokyo stops the connection and makes Tokyo current.
        choose("Japan", tokyo.name)
        assertEquals("Stopping" to tokyo, state to ConnectionTimer.currentServer)
    }

    @Test
    fun connectThenDisconnectShowingTheTime() {
        val seen = ArrayList<Any>()
        // 0 taps connect, any other number idles that many ms. At 5,000 the time text is recorded
        // instead of the state: six seconds after the tap, five after Connected. The next tap
        // gives Stopping, and 1 s later Stopped.
        for (ms in listOf(0L, 1_000, 5_000, 0, 1_000)) {
            if (ms == 0L) tap(R.id.btn_connect) else idle(ms)
            seen += if (ms == 5_000L) main.findViewById<View>(R.id.tv_state_desc)!!.text else state
        }
        assertEquals(listOf("Connecting", "Connected", "00:00:05", "Stopping", "Stopped"), seen)
    }

    @Test
    fun loadedSafeAdShowsThenTheResult() {
        tap(R.id.btn_connect)
        idle(1_000)
        val ad = started.nextStartedActivity
        // The safe ad is the only thing started 1 s after connecting; the result screen waits for
        // it.
        assertEquals(AdActivity::class.java.name to null, ad.component!!.className to next())
        Robolectric.buildActivity(AdActivity::class.java, ad).setup().destroy()
        // Closing the ad starts the result screen.
        assertEquals(ResultActivity::class.java.name, next())
    }

    @Test
    fun noAdTheResultAtOnce() {
        // With ads limited, the result screen follows the connect without any ad.
        while (!AdSource.isLimited()) AdSource.onAdClicked()
        tap(R.id.btn_connect)
        idle(1_000)
        assertEquals(ResultActivity::class.java.name, next())
    }
}

@RunWith(RobolectricTestRunner::class)
class LinesActivityTest {
    @Before
    fun reset() = freshStart()

    private fun open() = Robolectric.buildActivity(LinesActivity::class.java).setup().get()

    @Test
    fun fastLineFirstThenACountryEachCurrentLineMarked() {
        // Tokyo is current before the screen opens, so its country must carry the mark.
        ConnectionTimer.currentServer = tokyo
        val lines = open()
        val groups = rows(lines)
        // Fast Server leads; the rest are one row per distinct country, compared sorted, so their
        // order is not fixed.
        assertEquals("Fast Server", groups[0].text)
        assertEquals(LineData.lines.map { it.country }.distinct().sorted(), groups.drop(1).map { it.text }.sorted())
        // The check mark is the third child; only Japan's is selected.
        assertEquals(listOf("Japan"), groups.filter { it.getChildAt(2).isSelected }.map { it.text })
        // The fast line's group has no children, so it has nothing to expand.
        assertNull((((groups[0].parent as RecyclerView).adapter as BindingAdapter).models!![0] as LinesActivity.GroupItem).children)
        // Expanding Japan lays out its lines, and the current Tokyo line is marked too.
        click(lines, "Japan")
        assertTrue(rows(lines).first { it.text == tokyo.name }.getChildAt(2).isSelected)
    }

    /**
     * Picks Tokyo, which must finish with result code 100 and make Tokyo current at once; returns
     * the action extra.
     */
    private fun choose(): String? {
        val lines = open()
        click(lines, "Japan")
        click(lines, tokyo.name)
        assertEquals(100 to tokyo, shadowOf(lines).resultCode to ConnectionTimer.currentServer)
        return shadowOf(lines).resultIntent.getStringExtra("action")
    }

    @Test
    fun otherLineWhileStoppedIsOnSameLineWhileConnectedIsOff() {
        // While stopped, a different line gives on; Tokyo stays current after this first pick.
        assertEquals("on", choose())
        // Connected on Tokyo, choosing Tokyo again gives off.
        ConnectionTimer.state = ConnectionState.Connected
        assertEquals("off", choose())
    }
}

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    @Test
    fun showsTheFinishedConnectionAndBackCloses() {
        freshStart()
        ConnectionTimer.currentServer = tokyo
        // 65,000 ms is shown as 65 seconds.
        val result = Robolectric.buildActivity(ResultActivity::class.java, Intent().putExtra("time", 65_000L)).setup().get()
        // state icon, state words, seconds, then the flag beside the server's name
        val c = (result.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // Children by position in the first layout: state icon, state words, seconds, then a group
        // of flag and name.
        val shown = listOf(c.getChildAt(1).res, c.getChildAt(2).text, c.getChildAt(3).text, (c.getChildAt(4) as ViewGroup).getChildAt(0).res, c.getChildAt(4).text)
        assertEquals(listOf(R.mipmap.state_stopped, "Stopped", "65", R.mipmap.japan, tokyo.name), shown)
        result.findViewById<View>(R.id.btn_back)!!.performClick()
        // The back button finishes the screen.
        assertTrue(result.isFinishing)
    }
}
