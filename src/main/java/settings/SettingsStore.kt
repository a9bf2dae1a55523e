package settings

import c5.c_2
import com.blankj.utilcode.util.Utils
import com.github.shadowsocks.database.KeyValueDatabase

/**
 * The app's settings, kept in its settings database.
 */
object SettingsStore {
    val store = c_2(KeyValueDatabase(Utils.getApp(), "settings.db"))
}
