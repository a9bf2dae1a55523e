package com.github.shadowsocks.database

/**
 * One stored setting: a key and a value of one type, kept as text. Each typed getter gives null
 * when the value was stored as another type.
 */
class KeyValuePair(val key: String) {
    /**
     * 0 until a put; it matches no constant, so every getter gives null.
     */
    internal var type = 0
    internal var value = ""

    fun put(value: Boolean) = put(BOOLEAN, value.toString())

    fun put(value: Long) = put(LONG, value.toString())

    fun put(value: String) = put(STRING, value)

    fun boolean(): Boolean? = if (type == BOOLEAN) value.toBoolean() else null

    /**
     * toLong throws on text that isn't a number; put(Long) always writes one.
     */
    fun long(): Long? = if (type == LONG) value.toLong() else null

    fun string(): String? = if (type == STRING) value else null

    /**
     * Returns this so a pair can be built and stored in one expression.
     */
    private fun put(type: Int, value: String): KeyValuePair {
        this.type = type
        this.value = value
        return this
    }

    /**
     * Storage of the pairs: delete removes the key, get reads it (null when absent), put writes the pair.
     */
    interface Dao {
        fun delete(key: String)

        fun get(key: String): KeyValuePair?

        fun put(pair: KeyValuePair)
    }

    internal companion object {
        const val BOOLEAN = 1
        const val LONG = 2
        const val STRING = 3
    }
}
