package c5

import d1.a_2

/**
 * Every setter writes through the DAO first, then tells every listener the changed key.
 */
open class c_2(kvPairDao: com.github.shadowsocks.database.a_2.b_2) : a_2() {
    private val a = kvPairDao
    private val b = HashSet<b_2>()

    override fun a(key: String, defaultValue: Boolean): Boolean =
            h(key) ?: defaultValue

    override fun b(key: String, defaultValue: Int): Int =
            i(key) ?: defaultValue

    override fun c(key: String, defaultValue: String?): String? =
            l(key) ?: defaultValue

    override fun d(key: String, value: Boolean) {
        a.c(com.github.shadowsocks.database.a_2(key).i(value))
        g(key)
    }

    override fun e(key: String, value: Int) {
        a.c(com.github.shadowsocks.database.a_2(key).g(value.toLong()))
        g(key)
    }

    override fun f(key: String, value: String?) {
        // A null string removes the key instead of storing it.
        if (value == null) {
            o(key)
        } else {
            a.c(com.github.shadowsocks.database.a_2(key).h(value))
            g(key)
        }
    }

    fun h(key: String) =
            a.b(key)?.a()

    fun i(key: String) =
            a.b(key)?.c()?.toInt()

    open fun j(key: String, defaultValue: Long): Long =
            k(key) ?: defaultValue
    fun k(key: String): Long? =
            a.b(key)?.c()

    fun l(key: String): String? =
            a.b(key)?.d()
    open fun m(key: String, value: Long) {
        a.c(com.github.shadowsocks.database.a_2(key).g(value))
        g(key)
    }
    /**
     * A HashSet ignores a listener added twice and gives no notification order.
     */
    fun n(listener: b_2) = b.add(listener)
    fun o(key: String) {
        a.a(key)
        g(key)
    }

    private fun g(key: String) {
        for (listener in b) {
            listener.a(this, key)
        }
    }
}
