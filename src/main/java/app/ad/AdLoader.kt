/*
 * Loads one ad for a single placement and shares one in-flight load and a one-hour cache among all
 * registered callbacks. request and prefetch both enter loadAd. It either serves the newest cached
 * entry or asks AdSource for a parameter list. loadParam then tries each parameter in list order
 * through a chain of LoopLoadCallback objects until one yields a non-null ad. The result passes
 * through LoadRetryCallback and then LoadResultCallback, which clears the loading flag, caches the
 * ad and notifies every registered callback. Subclasses supply the per-type loads for
 * interstitial, native and object ads.
 */
package app.ad

import common.ResultCallback
import ext.addIfAbsent

abstract class AdLoader<O, I, N>(val adLoc: String) {

    /**
     * True from the start of a fetch until LoadResultCallback runs; while it is set, a new request
     * only registers its callback and waits for that shared result.
     */
    private var loading = false
    /**
     * One hour in milliseconds, compared against System.currentTimeMillis in isExpired.
     */
    private val cacheTimeout = 3600000L
    /**
     * Callbacks stay registered after being notified, so every later cache hit or load result
     * reaches them again until removeCallback is called.
     */
    private val callbacks = ArrayList<ResultCallback<Any?>>()
    /**
     * Only the last entry is ever read, and clearCache empties the whole list once that entry
     * expires.
     */
    private val cache = ArrayList<CacheEntry>()

    private class CacheEntry(val timestamp: Long, val data: Any)

    private fun isExpired(entry: CacheEntry): Boolean {
        // The comparison is strictly greater, so an entry exactly one hour old still counts as
        // fresh.
        return System.currentTimeMillis() - entry.timestamp > cacheTimeout
    }

    /**
     * Iterates over a copy so a callback may call removeCallback while it is being notified.
     */
    private fun notifyCallbacks(data: Any?) = callbacks.toList().forEach { it.onResult(data) }

    private fun loadAd(callback: ResultCallback<Any?>?) {
        // A null callback (prefetch) registers nothing but still runs the load and fills the cache
        // for later requests.
        callback?.let { callbacks.addIfAbsent(it) }
        if (loading) {
            logAdMessage("is loading...")
            return
        }
        // A cache hit notifies every registered callback, not just the caller; prefetch on a warm
        // cache does the same.
        cache.lastOrNull()?.let {
            if (isExpired(it)) {
                logAdMessage("cache is expired.")
                clearCache()
            } else {
                if (callback != null) {
                    logAdMessage("loaded from cache.")
                }
                notifyCallbacks(it.data)
                return
            }
        }
        // Ends the request with null without setting loading, so the next call checks the limit
        // again.
        if (AdSource.isLimited()) {
            logAdMessage("ad has limited.")
            notifyCallbacks(null)
            return
        }
        loading = true
        logAdMessage("load started.")
        AdSource.fetchParams(adLoc, object : ResultCallback<List<AdRequestParam>?> {
            override fun onResult(params: List<AdRequestParam>?) {
                // Null or empty params go straight to LoadResultCallback, which resets loading and
                // reports null.
                LoadResultCallback(this@AdLoader).let { resultCallback ->
                    params.orEmpty().let { paramList ->
                        if (paramList.isEmpty()) {
                            this@AdLoader.logAdMessage("empty param.")
                            resultCallback.onResult(null)
                        } else {
                            loadParam(paramList, 0, LoadRetryCallback(this@AdLoader, paramList, resultCallback))
                        }
                    }
                }
            }
        })
    }

    /**
     * Tries params[index], and on a null result LoopLoadCallback calls this again with index + 1.
     * With three params that all fail, indices 0, 1 and 2 are tried, and index 3 ends the chain
     * with null.
     */
    private fun loadParam(params: List<AdRequestParam>, index: Int, callback: ResultCallback<Any?>) {
        val loopCallback = LoopLoadCallback(this, params, index, callback)
        val param = params.getOrNull(index)
        if (param == null) {
            callback.onResult(null)
            return
        }
        logAdMessage("request ad obj, param=$param")
        // Params are tried in list order and the sort field is not consulted here; an unknown type
        // counts as a failure and moves on to the next param.
        when (param.type) {
            "i" -> loadInterstitial(param, InterstitialCallback(loopCallback))
            "n" -> loadNative(param, NativeCallback(loopCallback))
            "o" -> loadObject(param, ObjectCallback(loopCallback))
            else -> loopCallback.onResult(null)
        }
    }

    private class LoopLoadCallback(
        private val loader: AdLoader<*, *, *>,
        private val params: List<AdRequestParam>,
        private val index: Int,
        private val callback: ResultCallback<Any?>
    ) : ResultCallback<Any?> {

        override fun onResult(o: Any?) {
            if (o == null) {
                loader.loadParam(params, index + 1, callback)
            } else {
                callback.onResult(o)
            }
        }
    }

    /**
     * Each of these adapters hands the subclass's typed result to the untyped loop, so any
     * non-null ad ends the search.
     */
    private class InterstitialCallback<I>(private val loop: LoopLoadCallback) : ResultCallback<I?> {
        override fun onResult(o: I?) = loop.onResult(o)
    }

    private class NativeCallback<N>(private val loop: LoopLoadCallback) : ResultCallback<N?> {
        override fun onResult(o: N?) = loop.onResult(o)
    }

    private class ObjectCallback<O>(private val loop: LoopLoadCallback) : ResultCallback<O?> {
        override fun onResult(o: O?) = loop.onResult(o)
    }

    /**
     * The final step for every path after fetchParams: it clears loading, caches only non-null ads
     * with the current time, then notifies.
     */
    private class LoadResultCallback(private val loader: AdLoader<*, *, *>) : ResultCallback<Any?> {
        override fun onResult(o: Any?) {
            loader.logAdMessage("load completed, result=${o != null}.")
            loader.loading = false
            o?.let { loader.cache.add(CacheEntry(System.currentTimeMillis(), it)) }
            loader.notifyCallbacks(o)
        }
    }

    // GhostL_open 加载失败时从头重新加载一次
    private inner class LoadRetryCallback(
        private val loader: AdLoader<*, *, *>,
        private val params: List<AdRequestParam>,
        private val callback: LoadResultCallback
    ) : ResultCallback<Any?> {

        private var retries = 1

        /**
         * For GhostL_open, a first full failure restarts from index 0. retries++ yields 1, and 1
         * >= 2 is false, so loadParam runs again with LoadResultCallback directly. The second pass
         * reports straight to the final step, so at most one retry happens.
         */
        override fun onResult(o: Any?) {
            if (o != null || loader.adLoc != "GhostL_open" || retries++ >= 2) {
                callback.onResult(o)
            } else {
                loader.loadParam(params, 0, callback)
            }
        }
    }

    abstract fun fetchAd(adData: Any?)

    /**
     * 加载原生广告
     *
     * @param param    请求参数
     * @param callback 回调
     */
    protected abstract fun loadNative(param: AdRequestParam, callback: ResultCallback<N?>)

    /**
     * 加载插屏广告
     *
     * @param param    请求参数
     * @param callback 回调
     */
    protected abstract fun loadInterstitial(param: AdRequestParam, callback: ResultCallback<I?>)

    /**
     * 加载广告对象
     *
     * @param param    请求参数
     * @param callback 回调
     */
    protected abstract fun loadObject(param: AdRequestParam, callback: ResultCallback<O?>)

    /**
     * Removes every cached ad, not just the expired one; loadAd also calls this on expiry.
     */
    fun clearCache() {
        cache.clear()
        logAdMessage("cleared cache.")
    }

    /**
     * 预加载
     */
    fun prefetch() {
        loadAd(null)
    }

    /**
     * 请求广告
     *
     * @param callback 回调
     */
    fun request(callback: ResultCallback<Any?>) {
        loadAd(callback)
    }

    /**
     * 删除回调
     *
     * @param callback 回调
     */
    fun removeCallback(callback: ResultCallback<Any?>) {
        // Without this a caller keeps receiving results from every later load or cache hit.
        callbacks.remove(callback)
    }
}
