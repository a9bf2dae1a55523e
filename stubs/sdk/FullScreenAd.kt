// Stand-in for the ad SDK's full-screen ad objects (app-open and interstitial): show() starts the
// SDK's AdActivity, which reports impression, click and dismissal to the listener.
package sdk

import android.app.Activity
import android.content.Intent
import com.google.android.gms.ads.AdActivity

open class FullScreenAd(val adUnit: String) {

    interface Listener {
        fun onShown()
        fun onClicked()
        fun onDismissed()
    }

    var listener: Listener? = null
        private set

    fun show(activity: Activity, listener: Listener) {
        this.listener = listener
        AdActivity.pending = this
        activity.startActivity(Intent(activity, AdActivity::class.java))
    }
}

class OpenAd(adUnit: String) : FullScreenAd(adUnit)

class InterstitialAd(adUnit: String) : FullScreenAd(adUnit)
