package com.ex.ghost.base

import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.ex.ghost.hola.HolaActivity
import com.ex.ghost.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStateMonitorTest {
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var hola: ActivityController<HolaActivity>
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    // The monitor is an object: its count outlives the activities of earlier tests in this JVM.
    private fun resetCount() = AppStateMonitor::class.java.getDeclaredField("foregroundCount")
        .apply { isAccessible = true }.setInt(null, 0)

    @Before
    fun bothScreensGoToTheBackground() {
        // The count is reset before setup so these activities start it from zero.
        resetCount()
        // utilcodex's start-up provider does this on a device; here each test has a new Application.
        Utils.init(RuntimeEnvironment.getApplication())
        // Frames advance the clock here: the splash would run its whole 10 s inside setup().
        ShadowChoreographer.setPaused(true)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        hola = Robolectric.buildActivity(HolaActivity::class.java).setup()
        hola.pause().stop()
        main.pause().stop()
        started.clearNextStartedActivities()
    }

    /**
     * 3.5 s is just past the 3 s window the two tests contrast.
     */
    private fun away() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500))

    /**
     * Resets again so later tests in this JVM start from zero.
     */
    @After
    fun tearDown() = resetCount()

    @Test
    fun threeSecondsAwayFinishesHolaAndComingBackStartsItAgain() {
        away()
        assertTrue(hola.get().isFinishing)
        // Coming back after the window must start the splash afresh.
        main.start()
        assertEquals(HolaActivity::class.java.name, started.nextStartedActivity?.component?.className)
    }

    @Test
    fun comingBackWithinThreeSecondsDoesNeither() {
        // Coming back before the window ends cancels both effects.
        main.start()
        away()
        assertFalse(hola.get().isFinishing)
        assertNull(started.nextStartedActivity)
    }
}
