/*
 * Tests an AdLoader's request flow with FakeLoader, whose loads answer at once and record the part
 * of each request id after the slash. The cases are: a cached ad is reused for an hour, params are
 * tried in sort order until one loads, only the open unit retries its list once, and a removed
 * callback hears nothing more. Before each test the stored ad_day key is removed.
 */
package app.ad

import common.ResultCallback
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import settings.SettingsStore
import java.time.Duration

/** Loads answer at once: an ad named after the unit, or null for the units in [failing]. */
class FakeLoader(adLoc: String, private val failing: Set<String> = emptySet()) : AdLoader<Any, Any, Any>(adLoc) {
    /**
     * Request ids in call order, so tests can check how many loads ran and in what sequence.
     */
    val requested = ArrayList<String>()
    override fun fetchAd(adData: Any?) {}
    override fun loadNative(param: AdRequestParam, callback: ResultCallback<Any?>) = answer(param, callback)
    override fun loadInterstitial(param: AdRequestParam, callback: ResultCallback<Any?>) = answer(param, callback)
    override fun loadObject(param: AdRequestParam, callback: ResultCallback<Any?>) = answer(param, callback)
    private fun answer(param: AdRequestParam, callback: ResultCallback<Any?>) {
        requested += param.requestId.substringAfter('/')
        callback.onResult(if (param.requestId.substringAfter('/') in failing) null else "ad" + param.requestId.substringAfter('/'))
    }
}

/**
 * Collects every result it is given, null included.
 */
class Results : ResultCallback<Any?> {
    val got = ArrayList<Any?>()
    override fun onResult(o: Any?) { got += o }
}

// app.ad is instrumented so its System.currentTimeMillis follows Robolectric's clock.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.ad"])
class AdLoaderTest {

    /**
     * Writing null removes the key through KeyValueStore, so each test starts without a stored
     * ad_day.
     */
    @Before
    fun noCountsYet() = SettingsStore.store.putString("ad_day", null)

    @Test
    fun cachedAdIsServedForAnHourThenReloaded() {
        val loader = FakeLoader("GhostL_safe")
        loader.request(Results())
        // Exactly one hour later the cached ad is still served and no second load runs.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        val second = Results().also { loader.request(it) }
        assertEquals(listOf<Any?>("ad1000000007"), second.got)
        assertEquals(1, loader.requested.size)
        // One millisecond past the hour the cache no longer counts, so this request loads again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        loader.request(Results())
        assertEquals(2, loader.requested.size)
    }

    @Test
    fun paramsAreTriedInSortOrderUntilOneLoads() {
        // The file lists GhostL_main's params with sort 2 first.
        val loader = FakeLoader("GhostL_main", failing = setOf("1000000003"))
        val results = Results().also { loader.request(it) }
        // The failing first param is tried, then the next one in sort order loads.
        assertEquals(listOf("1000000003", "1000000004"), loader.requested)
        assertEquals(listOf<Any?>("ad1000000004"), results.got)
    }

    @Test
    fun onlyOpenAdRetriesOnceFromTheStart() {
        val all = setOf("1000000001", "1000000002", "1000000007", "1000000008")
        val open = FakeLoader("GhostL_open", all)
        val openResults = Results().also { open.request(it) }
        // With every unit failing, the open loader runs its two params, then the same two once
        // more, and reports a single null.
        assertEquals(listOf("1000000001", "1000000002", "1000000001", "1000000002"), open.requested)
        assertEquals(listOf<Any?>(null), openResults.got)
        val safe = FakeLoader("GhostL_safe", all).also { it.request(Results()) }
        // The safe unit, failing throughout as well, stops after one pass.
        assertEquals(listOf("1000000007", "1000000008"), safe.requested)
    }

    @Test
    fun removedCallbackHearsNoLaterResult() {
        val loader = FakeLoader("GhostL_safe")
        val removed = Results().also { loader.request(it) }
        // Removed after its first result, so the second request's cache hit reaches only kept.
        loader.removeCallback(removed)
        // A cache hit tells every registered callback.
        val kept = Results().also { loader.request(it) }
        assertEquals(1, removed.got.size)
        assertEquals(1, kept.got.size)
    }
}
