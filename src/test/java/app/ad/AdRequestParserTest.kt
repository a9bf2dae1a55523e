/*
 * Checks toAdRequestParam on JSON. A complete object yields a param whose toString lists source,
 * request, type and sort 2. An object without the gtypl key throws JSONException.
 */
package app.ad

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class AdRequestParserTest {

    @Test
    fun aGoodObjectGivesItsParamAndAMissingKeyThrows() {
        val param = JSONObject("""{"gsourl":"admob","greql":"unit","gtypl":"i","gsorl":2}""").toAdRequestParam()
        assertEquals("[s=admob, req=unit, typ=i], sor=2", param.toString())
        val thrown = runCatching { JSONObject("""{"gsourl":"admob","greql":"unit","gsorl":2}""").toAdRequestParam() }
        assertEquals(JSONException::class.java, thrown.exceptionOrNull()?.javaClass)
    }
}
