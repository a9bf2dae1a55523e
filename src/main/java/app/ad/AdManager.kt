/*
 * A singleton that maps fixed placement names to their own AdmobAdLoader and shares a single
 * AdmobAdShower among them. The request, preload and remove methods forward to the loader for one
 * placement. The show methods pass ad data to the shower, which gates on canShowAd and sets
 * showingFlag before dispatching. Because each placement has its own loader, caches, loading flags
 * and callback lists are separate per placement.
 */
package app.ad

import admob.AdmobAdLoader
import admob.AdmobAdShower
import android.content.Context
import androidx.lifecycle.Lifecycle
import app.ui.base.BindingActivity
import com.ex.ghost.hola.HolaActivity
import common.ResultCallback
import sdk.AdSdk
import java.util.concurrent.atomic.AtomicBoolean

class AdManager private constructor() {

    /**
     * Keyed first by network and then by placement; only the "admob" network is registered.
     */
    private val adLoaders = hashMapOf(
            "admob" to hashMapOf(
                    "GhostL_open" to AdmobAdLoader("GhostL_open"),
                    "GhostL_main" to AdmobAdLoader("GhostL_main"),
                    "GhostL_suggest" to AdmobAdLoader("GhostL_suggest"),
                    "GhostL_safe" to AdmobAdLoader("GhostL_safe"),
                    "GhostL_location" to AdmobAdLoader("GhostL_location")
            )
    )

    private val showers = hashMapOf(
            "admob" to AdmobAdShower()
    )

    /**
     * The default onAdShowing in AdShowerBase.show sets this to true, and while it is true
     * canShowAd rejects every show.
     */
    val showingFlag = AtomicBoolean(false)

    fun isAdLimited(): Boolean {
        return AdSource.isLimited()
    }

    /**
     * Allows a show only when no fullscreen ad is flagged, the activity is RESUMED and AdSource is
     * not limited. For example, a paused page while an ad is flagged logs "reject show ad,
     * reason=[showingFullscreenAd,page not resume]".
     */
    fun canShowAd(activity: BindingActivity<*>, adLoc: String, isShowing: Boolean = manager.showingFlag.get()): Boolean {
        val pageResumed = (activity.lifecycle.currentState == Lifecycle.State.RESUMED)
        val limited = AdSource.isLimited()
        val can = !isShowing && pageResumed && !limited
        if (!can) {
            val reason = ArrayList<String>()
            if (isShowing) {
                reason.add("showingFullscreenAd")
            }
            if (!pageResumed) {
                reason.add("page not resume")
            }
            if (limited) {
                reason.add("has limited")
            }
            writeLog("reject show ad, reason=[${reason.joinToString(",")}]", adLoc)
        }
        return can
    }

    fun getAdLoader(adLoc: String): AdLoader<*, *, *> {
        // An unknown placement throws NullPointerException from !!.
        return adLoaders["admob"]?.get(adLoc)!!
    }

    fun getAdShower(): AdShowerBase<*, *, *> = showers["admob"]!!

    fun init(context: Context) {
        AdSdk.initialize(context)
    }

    fun requestLocationAd(callback: ResultCallback<Any?>) {
        getAdLoader("GhostL_location").request(callback)
    }

    fun requestOpenAd(callback: ResultCallback<Any?>) {
        getAdLoader("GhostL_open").request(callback)
    }

    fun requestSafeAd(callback: ResultCallback<Any?>) {
        getAdLoader("GhostL_safe").request(callback)
    }

    fun preloadMainAd() {
        getAdLoader("GhostL_main").prefetch()
    }

    fun preloadOpenAd() {
        getAdLoader("GhostL_open").prefetch()
    }

    fun preloadSafeAd() {
        getAdLoader("GhostL_safe").prefetch()
    }

    fun preloadSuggestAd() {
        getAdLoader("GhostL_suggest").prefetch()
    }

    /**
     * block runs on onAdDismissed, which show also calls whenever it cannot show, so the caller
     * continues either way.
     */
    fun showLocationAd(adComponent: AdShowerBase.AdComponent, adData: Any, block: () -> Unit) {
        getAdShower().show(
                adComponent,
                "GhostL_location",
                adData,
                object : AdShowerBase.AdShowCallback {

                    override fun onAdDismissed() {
                        block()
                    }
                }
        )
    }

    fun showOpenAd(activity: HolaActivity, adData: Any, callback: AdShowerBase.AdShowCallback) {
        getAdShower().show(activity, "GhostL_open", adData, callback)
    }

    fun showSafeAd(adComponent: AdShowerBase.AdComponent, adData: Any, block: () -> Unit) {
        getAdShower().show(
                adComponent,
                "GhostL_safe",
                adData,
                object : AdShowerBase.AdShowCallback {

                    // Runs the caller's continuation first, then prefetches the safe placement for
                    // the next show.
                    override fun onAdDismissed() {
                        block()
                        preloadSafeAd()
                    }
                }
        )
    }

    fun removeLocationCallback(callback: ResultCallback<Any?>) {
        getAdLoader("GhostL_location").removeCallback(callback)
    }

    fun removeOpenCallback(callback: ResultCallback<Any?>) {
        getAdLoader("GhostL_open").removeCallback(callback)
    }

    fun removeSafeCallback(callback: ResultCallback<Any?>) {
        getAdLoader("GhostL_safe").removeCallback(callback)
    }

    companion object Companion {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create one
         * instance.
         */
        private val lazyInstance = lazy { AdManager() }

        fun getInstance(): AdManager {
            return lazyInstance.value
        }
    }
}
