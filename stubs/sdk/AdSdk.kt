// Stand-in for the ad SDK's entry points: initialisation and the loads of app-open, interstitial
// and native ads by ad unit. As with the SDK, a load answers later on the main looper: an ad object
// for an ad unit of the form ca-app-pub-<digits>/<digits>, otherwise an AdLoadError.
package sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

object AdSdk {

    interface LoadCallback<T> {
        fun onLoaded(ad: T)
        fun onFailed(error: AdLoadError)
    }

    private val adUnitForm = Regex("ca-app-pub-\\d+/\\d+")

    fun initialize(context: Context) {
        // Nothing to set up in the stand-in.
    }

    fun loadOpenAd(adUnit: String, callback: LoadCallback<OpenAd>) = load(adUnit, callback) { OpenAd(adUnit) }

    fun loadInterstitialAd(adUnit: String, callback: LoadCallback<InterstitialAd>) =
        load(adUnit, callback) { InterstitialAd(adUnit) }

    fun loadNativeAd(adUnit: String, callback: LoadCallback<NativeAd>) = load(adUnit, callback) { NativeAd(adUnit) }

    private fun <T> load(adUnit: String, callback: LoadCallback<T>, create: () -> T) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitForm.matches(adUnit)) {
                callback.onLoaded(create())
            } else {
                callback.onFailed(AdLoadError(1, "invalid ad unit: $adUnit"))
            }
        }
    }
}
