package c5

import d1.a_2

interface b_2 {
    /**
     * Called after key is written or removed in store.
     */
    fun a(store: a_2, key: String?)
}
