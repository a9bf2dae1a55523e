/*
 * Holds a singleton whose static touch method does nothing.
 */
package app.holder

object EmptyHolder {
    @JvmStatic
    fun touch() {}
}
