/*
 * The common show flow for three kinds of ad. show checks a condition, marks an ad as showing,
 * then dispatches by getShowType to a subclass's object, native or interstitial method. Each of
 * these gets the caller's callback plus AdSource. When show cannot display the ad, it calls
 * onAdFailed and then onAdDismissed, so callers that wait for dismissal still continue.
 */
package app.ad

import android.view.View
import app.ui.base.BindingActivity

abstract class AdShowerBase<O, I, N> {

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    interface AdShowCallback {
        fun onAdDismissed() {}
        fun onAdClicked() {}
        fun onAdLoaded() {}
        fun onAdImpression() {}
        fun onAdFailed() {}
    }

    interface AdComponent {
        val activity: BindingActivity<*>
    }

    /**
     * Native ads need a target View, and show rejects native data when the component is not of
     * this type.
     */
    interface ViewAdComponent : AdComponent {
        val view: View
    }

    fun show(
        adComponent: AdComponent,
        adLoc: String,
        adData: Any,
        callback: AdShowCallback,
        conditionChecker: (BindingActivity<*>, String) -> Boolean = { activity, loc ->
            manager.canShowAd(activity, loc)
        },
        onAdShowing: () -> Unit = { manager.showingFlag.set(true) }
    ) {
        // The default checker and flag setter use the shared manager, and callers may pass their
        // own in their place.
        if (conditionChecker(adComponent.activity, adLoc)) {
            onAdShowing()
            when (getShowType(adData)) {
                "o" -> showObject(adComponent.activity, adLoc, adData as O, listOf(callback, AdSource))
                "n" -> (adComponent as? ViewAdComponent ?: run {
                    callback.onAdFailed()
                    callback.onAdDismissed()
                    return
                }).let {
                    showNative(adComponent.activity, it.view, adLoc, adData as N, listOf(callback, AdSource))
                }

                "i" -> showInterstitial(adComponent.activity, adLoc, adData as I, listOf(callback, AdSource))
                else -> {
                    callback.onAdFailed()
                    callback.onAdDismissed()
                }
            }
        } else {
            callback.onAdFailed()
            callback.onAdDismissed()
        }
    }

    protected abstract fun getShowType(adData: Any?): String

    protected abstract fun showInterstitial(
        activity: BindingActivity<*>,
        adLoc: String,
        adData: I,
        callbacks: List<AdShowCallback>
    )

    protected abstract fun showNative(
        activity: BindingActivity<*>,
        adView: View,
        adLoc: String,
        adData: N,
        callbacks: List<AdShowCallback>
    )

    protected abstract fun showObject(
        activity: BindingActivity<*>,
        adLoc: String,
        adData: O,
        callbacks: List<AdShowCallback>
    )
}
