// Stand-in for the ad SDK's native ad: the text the app lays out (headline), released with destroy().
package sdk

class NativeAd(adUnit: String) {

    val headline = "Test ad ($adUnit)"

    var destroyed = false
        private set

    fun destroy() {
        destroyed = true
    }
}
