package d1

/**
 * A key-value store: typed reads that fall back to a default, and typed writes.
 */
abstract class a_2 {
    abstract fun a(key: String, defaultValue: Boolean): Boolean

    abstract fun b(key: String, defaultValue: Int): Int

    abstract fun c(key: String, defaultValue: String?): String?

    abstract fun d(key: String, value: Boolean)

    abstract fun e(key: String, value: Int)

    abstract fun f(key: String, value: String?)
}
