/*
 * Checks three pieces of subscription handling: reading URL lines from a reader, loading them from
 * the shared SettingsStore "subscription" key, and sorting URLs by DefaultUrls with each one kept
 * once.
 */
package subscription

import androidx.recyclerview.widget.SortedList
import com.github.shadowsocks.utils.SortedListUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsStore
import sorting.DefaultUrls
import java.io.StringReader
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SubscriptionParserTest {

    @Test
    fun readUrlsKeepsValidUrlsSortedAndClosesTheReader() {
        var closed = false
        // Overriding close records whether readUrls closes the reader.
        val reader = object : StringReader("https://b.example/x\n\nnot a url\nhttp://a.example/\n") {
            override fun close() { closed = true; super.close() }
        }
        val p = SubscriptionParser().readUrls(reader)
        assertTrue(closed)
        assertEquals("http://a.example/\nhttps://b.example/x", p.toString())
        p.readUrls(StringReader("http://c.example/"))
        // A second readUrls replaces the earlier URLs instead of adding to them.
        assertEquals("http://c.example/", p.toString())
    }

    @Test
    fun loadSavedReadsTheSubscriptionSetting() {
        SettingsStore.store.putString("subscription", "http://z.example/\nhttp://y.example/")
        assertEquals("http://y.example/\nhttp://z.example/", SubscriptionParser.loadSaved().toString())
        SettingsStore.store.remove("subscription")
        // Without the key, loadSaved gives an empty list rather than throwing.
        assertEquals(0, SubscriptionParser.loadSaved().getUrls().size())
    }

    @Test
    fun sortedListKeepsOneOfEachUrlAndItsViewFollowsIt() {
        val list = SortedList(URL::class.java, DefaultUrls)
        val view = SortedListUtils.asIterable(list)
        listOf("http://b/", "http://a/", "http://b/").forEach { list.add(URL(it)) }
        assertEquals(listOf("http://a/", "http://b/"), view.map { it.toString() })
        list.clear()
        // The view reads the list live, so clearing the list empties it too.
        assertEquals(0, view.count())
    }
}
