/*
 * Callback that KeyValueStore invokes after each write or removal of a key.
 */
package preference

import androidx.preference.PreferenceDataStore

interface OnPreferenceDataStoreChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String?)
}
