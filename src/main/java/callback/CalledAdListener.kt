package callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ad.manager
import com.google.android.gms.ads.AdActivity
import ext.ghostApp

/**
 * Clears the manager's showing flag once the SDK's full-screen ad activity is gone (dismissed, or
 * finished while the app is in the background), so the next ad may show.
 */
class CalledAdListener private constructor() : Application.ActivityLifecycleCallbacks {

    fun init() {
        // Called once. After that, every activity of the app reports its lifecycle here.
        ghostApp.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the SDK's AdActivity counts; other activities leave the flag unchanged.
        if (activity is AdActivity) {
            manager.showingFlag.set(false)
        }
    }

    /**
     * Other lifecycle events do not affect the flag.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {

        /**
         * Kotlin's lazy is synchronized by default, so all callers share one instance.
         */
        private val lazyInstance = lazy { CalledAdListener() }

        fun getInstance(): CalledAdListener {
            return lazyInstance.value
        }
    }
}
