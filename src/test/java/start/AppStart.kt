package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Not a test (the normal test run leaves it out): starts the app the way Android does, under Robolectric.
 * The Application comes from the manifest, then the launcher activity; the main looper runs, and each
 * activity that one starts is started in turn, the one below paused and stopped, and a finished one hands
 * its result back. Prints every screen it reaches and its visible text.
 * -Dsteps=a,b,... then acts on the screen in front, one step at a time, letting the app run after each:
 * "back" presses back; any other word clicks the view with that id name (e.g. iv_more), or else the view
 * showing that text (e.g. Japan), through its nearest clickable parent.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Intent>>()
    /**
     * Throws on an empty stack, so callers check isEmpty first.
     */
    private val top get() = stack.last().first.get()

    @Test
    fun start() {
        // Fails here if the manifest declares no launcher activity.
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        run()
        // An unset or blank property gives no steps; empty entries from stray commas are dropped.
        for (step in System.getProperty("steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Every activity has finished, so there is no screen left to act on.
            if (stack.isEmpty()) break
            println("== $step on ${top.javaClass.simpleName}")
            if (step == "back") {
                top.onBackPressed()
            } else {
                // An id name matching no view falls back to a whole-text match; if neither is
                // found, the run ends with an error.
                var view = top.findViewById(app.resources.getIdentifier(step, "id", app.packageName))
                    ?: findText(top.window.decorView, step) ?: error("no view $step")
                // Climbs to the nearest ancestor with a click listener; if there is none, the
                // topmost view gets the click.
                while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
                view.performClick()
            }
            run()
        }
    }

    /** Runs the main looper for 30 s of app time, a second at a time, starting and ending activities. */
    private fun run() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Launches each queued start in order until the queue is empty.
            while (true) launch(shadowOf(app).nextStartedActivity ?: break)
            // filter copies the list first, since end removes entries from stack.
            stack.filter { it.first.get().isFinishing }.forEach { end(it) }
        }
        if (stack.isNotEmpty()) show("screen")
    }

    private fun launch(intent: Intent) {
        // The current top is paused before the new one is built and stopped only after it is set
        // up, matching Android's order.
        val below = stack.lastOrNull()?.first?.pause()
        // An intent without an explicit component fails here.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        stack += Robolectric.buildActivity(cls, intent).setup() to intent
        below?.stop()
        // Lets the work the new activity posted run before its screen is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        show("screen")
    }

    private fun end(entry: Pair<ActivityController<out Activity>, Intent>) {
        // Taken before removal; only ending the top activity brings another one to the front.
        val wasTop = entry === stack.last()
        val activity = entry.first.pause().get()
        stack.remove(entry)
        if (wasTop && stack.isNotEmpty()) {
            val below = stack.last().first
            // A failure handing back the result is ignored, so the one below still resumes.
            runCatching { shadowOf(below.get()).receiveResult(entry.second, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
            // The one below was stopped, so it restarts before resuming.
            below.restart().resume()
        }
        // The ended activity is stopped and destroyed only after the one below has resumed.
        entry.first.stop().destroy()
        println("== ${activity.javaClass.simpleName} finished")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (wasTop && stack.isNotEmpty()) show("back to")
    }

    private fun show(what: String) {
        println("== $what ${top.javaClass.simpleName}")
        printTexts(top.window.decorView)
    }

    /**
     * Depth-first, first match in child order; hidden views are searched too, unlike in
     * printTexts.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    private fun printTexts(view: View) {
        // An invisible or gone view hides its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
