package admob

import app.ad.AdLoader
import app.ad.AdRequestParam
import app.ad.logRequestFailure
import common.ResultCallback
import sdk.AdLoadError
import sdk.AdSdk
import sdk.InterstitialAd
import sdk.NativeAd
import sdk.OpenAd

/**
 * Loads one location's ads through the ad SDK, the param's requestId being the ad unit.
 */
class AdmobAdLoader(adLoc: String) : AdLoader<OpenAd, InterstitialAd, NativeAd>(adLoc) {

    /**
     * A native ad handed back is no longer shown: release it.
     */
    override fun fetchAd(adData: Any?) {
        (adData as? NativeAd)?.destroy()
    }

    override fun loadNative(param: AdRequestParam, callback: ResultCallback<NativeAd?>) {
        // The param's requestId goes to the SDK as the ad unit. Success and failure both end in
        // exactly one callback result.
        AdSdk.loadNativeAd(param.requestId, SdkCallback(param, callback))
    }

    override fun loadInterstitial(param: AdRequestParam, callback: ResultCallback<InterstitialAd?>) {
        AdSdk.loadInterstitialAd(param.requestId, SdkCallback(param, callback))
    }

    override fun loadObject(param: AdRequestParam, callback: ResultCallback<OpenAd?>) {
        AdSdk.loadOpenAd(param.requestId, SdkCallback(param, callback))
    }

    /**
     * A failure is logged and reported as null, so the loader moves on to the next param.
     */
    private inner class SdkCallback<T>(
        private val param: AdRequestParam,
        private val callback: ResultCallback<T?>
    ) : AdSdk.LoadCallback<T> {

        /**
         * A loaded ad goes to the caller as it is; only a failure turns into null.
         */
        override fun onLoaded(ad: T) = callback.onResult(ad)

        override fun onFailed(error: AdLoadError) {
            // Logged before the null result, so the failure is recorded before the caller can move
            // on.
            logRequestFailure(param, error)
            callback.onResult(null)
        }
    }
}
