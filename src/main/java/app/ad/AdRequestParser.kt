/*
 * Builds an AdRequestParam from JSON; the org.json getString and getInt calls throw JSONException
 * when a key is missing.
 */
package app.ad

import org.json.JSONObject

fun JSONObject.toAdRequestParam(): AdRequestParam {
    return AdRequestParam(
        getString("gsourl"),
        getString("greql"),
        getString("gtypl"),
        getInt("gsorl")
    )
}
