/*
 * Logging helpers tagged with each loader's adLoc; writeLog has an empty body, so every message is
 * discarded.
 */
package app.ad

import android.annotation.SuppressLint
import sdk.AdLoadError

/**
 * The shared AdManager singleton, used as the default in canShowAd and AdShowerBase.show.
 */
val manager = AdManager.getInstance()

fun <T : AdLoader<*, *, *>> T.logRequestFailure(reqParam: AdRequestParam, adError: AdLoadError) {
    writeLog("request ${reqParam.requestId} fail, code=${adError.code()}, message=${adError.message()}", adLoc)
}

fun <T : AdLoader<*, *, *>> T.logAdMessage(log: String) {
    writeLog(log, adLoc)
}

@SuppressLint("LogNotTimber")
fun writeLog(log: String, adLoc: String = "") {
    // 不输出日志
}
