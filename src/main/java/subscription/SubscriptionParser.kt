/*
 * Keeps subscription URLs in a SortedList ordered by the DefaultUrls callback. readUrls fills the
 * list one URL per line, toString writes it back as newline-joined text, and loadSaved restores
 * the list from the "subscription" setting.
 */
package subscription

import androidx.recyclerview.widget.SortedList

import com.github.shadowsocks.utils.SortedListUtils

import settings.SettingsStore

import sorting.DefaultUrls

import java.io.BufferedReader
import java.io.Reader
import java.io.StringReader
import java.net.URL

/**
 * @Description Sets of URLs for subscription parser
 */
class SubscriptionParser {

    private val urls = SortedList(URL::class.java, DefaultUrls)

    fun getUrls(): SortedList<URL> {
        return urls
    }

    fun readUrls(reader: Reader): SubscriptionParser {
        urls.clear()
        (if (reader is BufferedReader) reader else BufferedReader(reader)).use { bufferedReader ->
            bufferedReader.lineSequence().forEach { url ->
                try {
                    // A line that is not a valid URL, including a blank line, throws here and is
                    // skipped silently.
                    getUrls().add(URL(url))
                } catch (ignored: Exception) {
                }
            }
        }
        return this
    }

    override fun toString(): String {
        return (SortedListUtils.asIterable(urls).joinToString("\n"))
    }

    companion object {
        /**
         * @Description Load saved subscription URLs
         */
        fun loadSaved() = SubscriptionParser().apply {
            // When nothing is saved, the parser is returned with an empty list.
            SettingsStore.store.getString("subscription")?.also {
                readUrls(StringReader(it))
            }
        }
    }
}
