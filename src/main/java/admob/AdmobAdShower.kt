package admob

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ad.AdShowerBase
import app.ui.base.BindingActivity
import sdk.FullScreenAd
import sdk.InterstitialAd
import sdk.NativeAd
import sdk.OpenAd

/**
 * Shows the ad SDK's ads: full-screen ones through the SDK, a native one inside the given view.
 */
class AdmobAdShower : AdShowerBase<OpenAd, InterstitialAd, NativeAd>() {

    /**
     * One letter per ad kind. Anything else, null included, gives an empty string.
     */
    override fun getShowType(adData: Any?) = when (adData) {
        is OpenAd -> "o"
        is InterstitialAd -> "i"
        is NativeAd -> "n"
        else -> ""
    }

    override fun showInterstitial(
        activity: BindingActivity<*>,
        adLoc: String,
        adData: InterstitialAd,
        callbacks: List<AdShowCallback>
    ) = adData.show(activity, Forwarder(callbacks))

    /**
     * The ad's headline replaces whatever the view held; a tap on it is the ad's click, and releasing
     * the ad dismisses it.
     */
    override fun showNative(
        activity: BindingActivity<*>,
        adView: View,
        adLoc: String,
        adData: NativeAd,
        callbacks: List<AdShowCallback>
    ) {
        (adView as ViewGroup).run {
            // Clears any earlier ad or placeholder, so the container holds only this headline.
            removeAllViews()
            addView(TextView(activity).apply {
                text = adData.headline
                setOnClickListener { callbacks.forEach { it.onAdClicked() } }
            })
        }
        // Dismissal is reported only from the ad's own onClosed, never from the view.
        adData.onClosed = { callbacks.forEach { it.onAdDismissed() } }
        // The impression is counted as soon as the headline is in the view, not by an SDK event.
        callbacks.forEach { it.onAdImpression() }
    }

    override fun showObject(
        activity: BindingActivity<*>,
        adLoc: String,
        adData: OpenAd,
        callbacks: List<AdShowCallback>
    ) = adData.show(activity, Forwarder(callbacks))

    /**
     * Fans each full-screen event out to every callback in list order. An empty list drops the
     * events.
     */
    private class Forwarder(private val callbacks: List<AdShowCallback>) : FullScreenAd.Listener {
        override fun onShown() = callbacks.forEach { it.onAdImpression() }
        override fun onClicked() = callbacks.forEach { it.onAdClicked() }
        override fun onDismissed() = callbacks.forEach { it.onAdDismissed() }
    }
}
