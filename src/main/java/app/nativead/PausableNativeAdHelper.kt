/*
 * Adds a foreground check to NativeAdHelper: it listens to AppStateMonitor from onStart to onStop
 * and refuses to show ads while the app is in the background.
 */
package app.nativead

import app.ui.base.BindingActivity
import com.ex.ghost.base.AppStateMonitor

class PausableNativeAdHelper(adLoc: String) : NativeAdHelper(adLoc), AppStateMonitor.Listener {

    /**
     * Starts true so ads may show before any callback arrives.
     */
    private var inForeground = true

    override fun onBackground() {
        inForeground = false
    }

    override fun onForeground() {
        inForeground = true
    }

    override fun canShow(activity: BindingActivity<*>, adLoc: String) =
            super.canShow(activity, adLoc) && inForeground

    override fun onStart() {
        super.onStart()
        AppStateMonitor.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        AppStateMonitor.removeListener(this)
    }
}
