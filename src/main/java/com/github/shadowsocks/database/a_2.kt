package com.github.shadowsocks.database

/**
 * One stored setting: a key and a value of one type, kept as text. Each typed getter gives null
 * when the value was stored as another type.
 */
class a_2(val key: String) {
    internal var type = 0
    internal var value = ""

    fun i(value: Boolean) = put(BOOLEAN, value.toString())

    fun g(value: Long) = put(LONG, value.toString())

    fun h(value: String) = put(STRING, value)

    fun a(): Boolean? = if (type == BOOLEAN) value.toBoolean() else null

    fun c(): Long? = if (type == LONG) value.toLong() else null

    fun d(): String? = if (type == STRING) value else null

    private fun put(type: Int, value: String): a_2 {
        this.type = type
        this.value = value
        return this
    }

    /**
     * Storage of the pairs: a deletes the key, b reads it (null when absent), c writes the pair.
     */
    interface b_2 {
        fun a(key: String)

        fun b(key: String): a_2?

        fun c(pair: a_2)
    }

    internal companion object {
        const val BOOLEAN = 1
        const val LONG = 2
        const val STRING = 3
    }
}
