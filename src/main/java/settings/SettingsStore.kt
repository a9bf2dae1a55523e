package settings

import com.blankj.utilcode.util.Utils
import com.github.shadowsocks.database.KeyValueDatabase
import preference.KeyValueStore

/**
 * The app's settings, kept in its settings database.
 */
object SettingsStore {
    /**
     * Made on first access of SettingsStore; every caller shares this one store.
     */
    val store = KeyValueStore(KeyValueDatabase(Utils.getApp(), "settings.db"))
}
