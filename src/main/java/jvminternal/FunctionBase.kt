package jvminternal

/**
 * A Kotlin Function that also reports how many parameters it takes.
 */
interface FunctionBase<out R> : Function<R> {
    /**
     * Lambda returns the integer given to its constructor here.
     */
    fun getArity(): Int
}
