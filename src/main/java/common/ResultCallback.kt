package common

/**
 * Receives one result, e.g. a loaded ad (null when none could be had).
 */
interface ResultCallback<T> {
    /**
     * o is the result; a nullable T lets it report that there is none.
     */
    fun onResult(o: T)
}
