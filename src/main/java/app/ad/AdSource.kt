package app.ad

import common.ResultCallback
import ext.formatDate
import ext.getIntFromJson
import ext.parseJsonList
import ext.readAssetsAsString
import settings.SettingsStore

/**
 * Ad settings shipped in assets: each location's request params, and the daily impression and
 * click limits. The shower passes it as a listener of every shown ad, so it counts them per day.
 */
object AdSource : AdShowerBase.AdShowCallback {

    /**
     * Read from assets once, on first use, and kept for the life of the process.
     */
    private val settings by lazy { "ad_settings.json".readAssetsAsString }

    fun fetchParams(adLoc: String, cb: ResultCallback<List<AdRequestParam>?>) {
        // Params come back in ascending sort order, the order the loader tries them in.
        cb.onResult(settings.parseJsonList(adLoc) { it.toAdRequestParam() }.sortedBy { it.sort })
    }

    fun isLimited(): Boolean {
        // A missing limit reads as Int.MAX_VALUE, so that limit never applies. Reaching either
        // limit is enough.
        return count("ad_impressions") >= settings.getIntFromJson("gimpl", Int.MAX_VALUE) ||
                count("ad_clicks") >= settings.getIntFromJson("gclkl", Int.MAX_VALUE)
    }

    override fun onAdImpression() {
        // count runs first, so on a new day both counts reset before this one is incremented.
        SettingsStore.store.putInt("ad_impressions", count("ad_impressions") + 1)
    }

    override fun onAdClicked() {
        SettingsStore.store.putInt("ad_clicks", count("ad_clicks") + 1)
    }

    /**
     * Today's count; the counts belong to the day stored with them and start again at 0 on a new day.
     */
    private fun count(key: String): Int {
        val today = System.currentTimeMillis().formatDate()
        with(SettingsStore.store) {
            // A missing day, as on first run, also counts as a new day.
            if (getString("ad_day", null) != today) {
                putInt("ad_impressions", 0)
                putInt("ad_clicks", 0)
                putString("ad_day", today)
            }
            return getInt(key, 0)
        }
    }
}
