// Stand-in for the ad SDK's native ad: the text the app lays out (headline), released with destroy(),
// after which the SDK tells the ad's close listener, later on the main looper.
package sdk

import android.os.Handler
import android.os.Looper

class NativeAd(adUnit: String) {

    val headline = "Test ad ($adUnit)"

    var destroyed = false
        private set

    var onClosed: (() -> Unit)? = null

    fun destroy() {
        destroyed = true
        onClosed?.let { Handler(Looper.getMainLooper()).post(it) }
    }
}
