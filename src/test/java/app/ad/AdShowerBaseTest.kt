/*
 * Tests AdShowerBase.show with FakeShower, which reads an ad's kind from its own string and
 * records which show method ran and the listeners it received. One test checks that every rejected
 * show calls onAdFailed then onAdDismissed and shows nothing. The other checks dispatch by kind,
 * the showing flag and the listener list. Before each test the showing flag is cleared and ad_day
 * is removed.
 */
package app.ad

import android.view.View
import app.databinding.LayoutNAdBinding
import app.ui.base.BindingActivity
import com.ghostlink.rocketspeed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.SettingsStore

/**
 * A minimal activity whose binding root serves as the native ad's view.
 */
class Page : BindingActivity<LayoutNAdBinding>(R.layout.layout_n_ad), AdShowerBase.ViewAdComponent {
    override val activity get() = this
    override val view: View get() = binding.root
}

/** The ad names its own kind; records which show method got it and with which listeners. */
class FakeShower : AdShowerBase<Any, Any, Any>() {
    val shown = ArrayList<String>()
    var listeners: List<AdShowCallback>? = null
    override fun getShowType(adData: Any?) = adData as String
    override fun showInterstitial(activity: BindingActivity<*>, adLoc: String, adData: Any, callbacks: List<AdShowCallback>) = record("i", callbacks)
    override fun showNative(activity: BindingActivity<*>, adView: View, adLoc: String, adData: Any, callbacks: List<AdShowCallback>) = record("n", callbacks)
    override fun showObject(activity: BindingActivity<*>, adLoc: String, adData: Any, callbacks: List<AdShowCallback>) = record("o", callbacks)
    private fun record(kind: String, callbacks: List<AdShowCallback>) { shown += kind; listeners = callbacks }
}

class Calls : AdShowerBase.AdShowCallback {
    val got = ArrayList<String>()
    override fun onAdFailed() { got += "failed" }
    override fun onAdDismissed() { got += "dismissed" }
}

@RunWith(RobolectricTestRunner::class)
class AdShowerBaseTest {

    @Before
    fun nothingShowingNoCounts() {
        manager.showingFlag.set(false)
        SettingsStore.store.putString("ad_day", null)
    }

    /**
     * Sets the showing flag and tries one show. It is true only when nothing was shown and the
     * callback heard failed, then dismissed, in that order.
     */
    private fun rejected(component: AdShowerBase.AdComponent, ad: String, showing: Boolean = false): Boolean {
        manager.showingFlag.set(showing)
        val shower = FakeShower()
        val calls = Calls()
        shower.show(component, "GhostL_safe", ad, calls)
        return shower.shown.isEmpty() && calls.got == listOf("failed", "dismissed")
    }

    @Test
    fun eachRejectionFailsThenDismisses() {
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        assertTrue("unknown kind", rejected(page, "x"))
        // A plain AdComponent is not a ViewAdComponent, so a native ad has no view to go into.
        assertTrue("native without a view", rejected(object : AdShowerBase.AdComponent { override val activity = page }, "n"))
        // create() without resume leaves the activity not resumed.
        assertTrue("not resumed", rejected(Robolectric.buildActivity(Page::class.java).create().get(), "i"))
        assertTrue("another ad showing", rejected(page, "i", showing = true))
        // Clicks until AdSource reports a limit, whatever count is configured.
        while (!AdSource.isLimited()) AdSource.onAdClicked()
        assertTrue("limited", rejected(page, "i"))
    }

    @Test
    fun dispatchesByTypeAndMarksShowing() {
        val page = Robolectric.buildActivity(Page::class.java).setup().get()
        val shower = FakeShower()
        val calls = Calls()
        for (kind in listOf("o", "i", "n")) {
            // Cleared on each pass, because a successful show sets the flag.
            manager.showingFlag.set(false)
            shower.show(page, "GhostL_safe", kind, calls)
            assertTrue(manager.showingFlag.get())
        }
        assertEquals(listOf("o", "i", "n"), shower.shown)
        // The show methods receive the caller's callback first, then AdSource.
        assertEquals(listOf(calls, AdSource), shower.listeners)
        assertTrue(calls.got.isEmpty())
    }
}
