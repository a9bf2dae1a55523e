/*
 * Checks the app's helper extensions: duration text, reading an int or a list from JSON with
 * fallbacks, and choosing a flag image from a country name.
 */
package ext

import android.widget.ImageView
import com.ghostlink.rocketspeed.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppHelperTest {

    @Test
    fun formatDurationPadsEachPartAndWrapsHoursAtADay() {
        assertEquals("00:00:00", 0L.formatDuration())
        // 3,723,000 ms is 3,723 s, which is 1 h, 2 min and 3 s.
        assertEquals("01:02:03", 3_723_000L.formatDuration())
        // 90,000,000 ms is 25 h, shown as 01: the hours wrap at 24.
        assertEquals("01:00:00", 90_000_000L.formatDuration())
    }

    @Test
    fun getIntFromJsonGivesTheDefaultForAnyFailure() {
        assertEquals(5, """{"a":5}""".getIntFromJson("a", 7))
        assertEquals(7, """{"a":5}""".getIntFromJson("b", 7))
        // A value that is not an int gives the default, as a missing key or unparsable text does.
        assertEquals(7, """{"a":"x"}""".getIntFromJson("a", 7))
        assertEquals(7, "not json".getIntFromJson("a", 7))
    }

    @Test
    fun parseJsonListIsAllOrNothing() {
        val n: (org.json.JSONObject) -> Int = { it.getInt("n") }
        assertEquals(listOf(1, 2), """{"l":[{"n":1},{"n":2}]}""".parseJsonList("l", n))
        // One element without n empties the whole result; no partial list is returned.
        assertEquals(emptyList<Int>(), """{"l":[{"n":1},{}]}""".parseJsonList("l", n))
        // A top-level array has no key l, so the result is empty.
        assertEquals(emptyList<Int>(), "[]".parseJsonList("l", n))
    }

    @Test
    fun setCountryFlagIgnoresCaseAndSpacesAndFallsBackToFast() {
        val view = ImageView(ghostApp)
        fun flagOf(name: String?): Int {
            view.setCountryFlag(name)
            return shadowOf(view.drawable).createdFromResId
        }
        assertEquals(R.mipmap.unitedstates, flagOf("United States"))
        // The lookup ignores case and spaces: unitedKingdom matches the United Kingdom flag.
        assertEquals(R.mipmap.unitedkingdom, flagOf("unitedKingdom"))
        assertEquals(R.mipmap.fast, flagOf("Fast Server"))
        // Both the fast line's name and null fall back to the fast image.
        assertEquals(R.mipmap.fast, flagOf(null))
    }
}
