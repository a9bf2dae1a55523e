/*
 * Loads and shows native ads for one ad location, following an activity's lifecycle. onResume
 * waits 300 ms on the activity's lifecycle scope, then loadAd checks canShow and requests an ad
 * from the location's loader with a single ResultCallback. That callback shows the result and
 * keeps it in adData. onStop unregisters the callback, hands adData to fetchAd and sets stopped,
 * which canShow passes to the manager. NativeAdListener clears stopped when the shown ad is
 * dismissed.
 */
package app.nativead

import androidx.lifecycle.lifecycleScope
import app.ad.AdShowerBase
import app.ad.AdShowerBase.AdShowCallback
import app.ad.manager
import common.ResultCallback
import app.ui.base.BindingActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class NativeAdHelper(private val adLoc: String) {

    private var stopped = false
    private var adData: Any? = null
    private var adListener: ResultCallback<Any?>? = null

    protected open fun canShow(activity: BindingActivity<*>, adLoc: String) =
            manager.canShowAd(
                    activity,
                    adLoc,
                    stopped
            )

    open fun onStart() {}

    /**
     * The listener is removed and dropped, so a later load makes a new one for the view it is given.
     */
    open fun onStop() {
        adListener?.let { manager.getAdLoader(adLoc).removeCallback(it) }
        adListener = null
        manager.getAdLoader(adLoc).fetchAd(adData)
        stopped = true
    }

    fun onResume(nativeComp: AdShowerBase.ViewAdComponent) {
        with(nativeComp.activity) {
            lifecycleScope.launch {
                delay(300)
                loadAd(nativeComp)
            }
        }
    }

    private fun loadAd(nativeComp: AdShowerBase.ViewAdComponent) {
        if (!canShow(nativeComp.activity, adLoc)) {
            return
        }
        // An existing listener is requested again as it is, so it still shows into the component
        // it captured when it was made.
        if (adListener != null) {
            manager.getAdLoader(adLoc).request(adListener!!)
            return
        }

        adListener = object : ResultCallback<Any?> {
            override fun onResult(result: Any?) {
                manager.getAdLoader(adLoc).removeCallback(this)
                with(manager) {
                    // fetchAd gets the previous adData before the new result replaces it, and a
                    // null result shows nothing.
                    getAdLoader(adLoc).fetchAd(adData)
                    adData = result
                    adData?.let { getAdShower().show(nativeComp, adLoc, it, NativeAdListener(this@NativeAdHelper)) {} }
                }
            }
        }
        manager.getAdLoader(adLoc).request(adListener!!)
    }

    class NativeAdListener(private val helper: NativeAdHelper) : AdShowCallback {
        override fun onAdDismissed() {
            helper.stopped = false
            with(manager) {
                getAdLoader(helper.adLoc).clearCache()
                getAdLoader(helper.adLoc).prefetch()
            }
        }
    }
}
