/*
 * Copies a collection into an array, following the Collection.toArray contracts. Both methods size
 * the array from the reported size, then trust the iterator: extra elements grow the array, and
 * fewer elements trim it.
 */
package jvminternal

object CollectionToArray {
    /**
     * A shared zero-length result, so an empty collection allocates nothing.
     */
    private val EMPTY: Array<Any?> = arrayOfNulls<Any>(0)

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY
        var result = arrayOfNulls<Any>(size)
        var index = 0
        while (true) {
            result[index++] = iterator.next()
            if (index >= result.size) {
                if (!iterator.hasNext()) return result
                // the collection grew while iterating: enlarge by about half
                var newSize = (index * 3 + 1) ushr 1
                // If the growth does not exceed index, it is capped at 2147483645, or
                // OutOfMemoryError is thrown once that many elements are held.
                if (newSize <= index) {
                    if (index >= 2147483645) throw OutOfMemoryError()
                    newSize = 2147483645
                }
                result = result.copyOf(newSize)
            } else if (!iterator.hasNext()) {
                // A reported size of 5 with only 3 elements yields a 3-element copy.
                return result.copyOf(index)
            }
        }
    }

    @JvmStatic
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        // A new array keeps the caller's component type.
        var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var index = 0
        while (true) {
            result[index++] = iterator.next()
            if (index >= result.size) {
                if (!iterator.hasNext()) return result
                // the collection grew while iterating: enlarge by about half
                var newSize = (index * 3 + 1) ushr 1
                if (newSize <= index) {
                    if (index >= 2147483645) throw OutOfMemoryError()
                    newSize = 2147483645
                }
                result = result.copyOf(newSize)
            } else if (!iterator.hasNext()) {
                // When the caller's array has spare room, a null after the last element marks the
                // end instead of trimming.
                if (result === array) {
                    array[index] = null
                    return array
                }
                return result.copyOf(index)
            }
        }
    }
}
