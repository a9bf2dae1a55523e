/*
 * Checks KeyValueStore over a KeyValueDatabase: typed puts and gets with defaults, change
 * listeners, values surviving into a second store on the same file, SettingsStore writing to
 * settings.db, and KeyValuePair and the DAO on their own.
 */
package preference

import com.blankj.utilcode.util.Utils
import com.github.shadowsocks.database.KeyValueDatabase
import com.github.shadowsocks.database.KeyValuePair
import androidx.preference.PreferenceDataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsStore

@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {
    /**
     * Each call opens a new store on the same t.db, so a later store sees earlier writes.
     */
    private fun store() = KeyValueStore(KeyValueDatabase(RuntimeEnvironment.getApplication(), "t.db"))

    @Test
    fun typedPutsAndGetsWithDefaultsListenersAndAReopenedStore() {
        val s = store()
        val told = ArrayList<String?>()
        s.registerChangeListener(object : OnPreferenceDataStoreChangeListener { override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String?) { told += key } })
        // Absent keys give the passed default.
        assertEquals(true, s.getBoolean("b", true))
        assertEquals(7, s.getInt("i", 7))
        assertEquals("d", s.getString("s", "d"))
        s.putBoolean("b", false); s.putInt("i", 3); s.putString("s", "x"); s.putLong("l", 1L shl 40)
        assertEquals(false, s.getBoolean("b", true))
        assertEquals(3, s.getInt("i", 7))
        assertEquals("x", s.getString("s", "d"))
        assertEquals(1L shl 40, s.getLong("l", 0))
        // The getters without a default must match the typed ones; an int stored under i also
        // reads as a Long.
        assertEquals(false, s.getBoolean("b")); assertEquals(3, s.getInt("i")); assertEquals(3L, s.getLong("i")); assertEquals("x", s.getString("s"))
        // A key holding a string gives the int default.
        assertEquals(7, s.getInt("s", 7))
        // Putting null clears the value, so getString gives null.
        s.putString("s", null)
        assertNull(s.getString("s"))
        // The listener is told once per put in order, the null put included, so s appears twice.
        assertEquals(listOf("b", "i", "s", "l", "s"), told)
        val again = store()
        // The reopened store sees the same values, including s being cleared.
        assertEquals(false, again.getBoolean("b")); assertEquals(3, again.getInt("i")); assertNull(again.getString("s"))
    }

    @Test
    fun settingsStoreIsTheStoreOnTheAppDatabase() {
        SettingsStore.store.putString("k", "v")
        // A store opened on settings.db of the utility library's app sees what SettingsStore
        // wrote.
        assertEquals("v", KeyValueStore(KeyValueDatabase(Utils.getApp(), "settings.db")).getString("k"))
        // Removes the key so it does not linger in the shared settings database.
        SettingsStore.store.remove("k")
    }

    @Test
    fun pairGivesOnlyTheStoredTypeAndDaoKeepsTheLastPut() {
        val p = KeyValuePair("k").put("1")
        // A pair holding a string gives null for the other types.
        assertNull(p.boolean()); assertNull(p.long()); assertEquals("1", p.string())
        val dao = KeyValueDatabase(RuntimeEnvironment.getApplication(), "t.db")
        dao.put(KeyValuePair("k").put(1L)); dao.put(KeyValuePair("k").put(2L))
        // Two puts under one key leave only the second value.
        assertEquals(2L, dao.get("k")!!.long())
        dao.delete("k")
        assertNull(dao.get("k"))
    }
}
