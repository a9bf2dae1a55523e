// Stand-in for the ad SDK's load error: why an ad request failed (a code and a message).
package sdk

class AdLoadError(private val code: Int, private val message: String) {

    fun code() = code

    fun message() = message
}
