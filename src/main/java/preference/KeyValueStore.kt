/*
 * Adapts a KeyValuePair.Dao to the preference library's PreferenceDataStore. Each put builds a
 * typed pair, writes it through the dao, then tells every registered listener the key. Each get
 * reads the pair and falls back to the default when the key is absent or stored as another type.
 * Ints are stored as LONG pairs, so getInt and getLong read the same entries.
 */
package preference

import androidx.preference.PreferenceDataStore
import com.github.shadowsocks.database.KeyValuePair

open class KeyValueStore(private val kvPairDao: KeyValuePair.Dao) : PreferenceDataStore() {
    private val listeners = HashSet<OnPreferenceDataStoreChangeListener>()

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
            getBoolean(key) ?: defaultValue

    override fun getInt(key: String, defaultValue: Int): Int =
            getInt(key) ?: defaultValue

    override fun getString(key: String, defaultValue: String?): String? =
            getString(key) ?: defaultValue

    override fun putBoolean(key: String, value: Boolean) {
        kvPairDao.put(KeyValuePair(key).put(value))
        fireChangeListener(key)
    }

    override fun putInt(key: String, value: Int) {
        kvPairDao.put(KeyValuePair(key).put(value.toLong()))
        fireChangeListener(key)
    }

    override fun putString(key: String, value: String?) {
        // A null string deletes the key instead of storing it, and remove still notifies the
        // listeners.
        if (value == null) {
            remove(key)
        } else {
            kvPairDao.put(KeyValuePair(key).put(value))
            fireChangeListener(key)
        }
    }

    fun getBoolean(key: String) =
            kvPairDao.get(key)?.boolean()

    /**
     * putInt wrote the value as a long, so this reads LONG pairs; a boolean or string under the
     * key gives null.
     */
    fun getInt(key: String) =
            kvPairDao.get(key)?.long()?.toInt()

    override fun getLong(key: String, defaultValue: Long): Long =
            getLong(key) ?: defaultValue
    fun getLong(key: String): Long? =
            kvPairDao.get(key)?.long()

    fun getString(key: String): String? =
            kvPairDao.get(key)?.string()
    override fun putLong(key: String, value: Long) {
        kvPairDao.put(KeyValuePair(key).put(value))
        fireChangeListener(key)
    }
    /**
     * Listeners sit in a HashSet, so registering the same one twice keeps one; the return value
     * tells whether it was added.
     */
    fun registerChangeListener(listener: OnPreferenceDataStoreChangeListener) = listeners.add(listener)
    fun remove(key: String) {
        kvPairDao.delete(key)
        fireChangeListener(key)
    }

    private fun fireChangeListener(key: String) {
        for (listener in listeners) {
            listener.onPreferenceDataStoreChanged(this, key)
        }
    }
}
