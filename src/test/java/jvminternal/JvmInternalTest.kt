/*
 * Checks collection-to-array copying against collections whose size lies, Lambda's arity and text,
 * and PackageReference's equality by class alone.
 */
package jvminternal

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class JvmInternalTest {
    // A collection whose size() need not match what its iterator yields.
    private fun lying(n: Int, vararg items: Any?) = object : AbstractCollection<Any?>() {
        override val size = n
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayCopiesGrownAndShrunkCollections() {
        // Claims 2 but yields 3: the copy grows to all three.
        assertArrayEquals(arrayOf(1, 2, 3), CollectionToArray.toArray(lying(2, 1, 2, 3)))
        // Claims 3 but yields 1: the copy is cut to length 1.
        assertArrayEquals(arrayOf<Any?>(1), CollectionToArray.toArray(lying(3, 1)))
        assertEquals(0, CollectionToArray.toArray(lying(2)).size)
    }

    @Test
    fun toArrayIntoGivenArrayNullTerminatesOrMakesSameType() {
        val big = arrayOf<Any?>("x", "x", "x", "x")
        // A large enough array is filled in place and returned as the same object.
        assertSame(big, CollectionToArray.toArray(listOf("a", "b"), big))
        // The slot right after the last element is set to null; later slots keep their old values.
        assertArrayEquals(arrayOf("a", "b", null, "x"), big)
        @Suppress("UNCHECKED_CAST")
        val grown = CollectionToArray.toArray(listOf("a", "b", "c"), arrayOfNulls<String>(1) as Array<Any?>)
        assertEquals(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        // Even an empty collection nulls slot 0 of the given array.
        assertNull(CollectionToArray.toArray(emptyList<Any>(), big)[0])
    }

    @Test
    fun lambdaArityAndToString() {
        val f = object : Lambda<String>(1), (Int) -> String {
            override fun invoke(p1: Int) = "$p1"
        }
        assertEquals(1, f.getArity())
        // toString lists the boxed parameter and return types of the function.
        assertEquals("Function1<java.lang.Integer, java.lang.String>", f.toString())
    }

    @Test
    fun classWrapperEqualityIsByClass() {
        // Only the class counts: the second argument plays no part in equals or hashCode.
        assertEquals(PackageReference(String::class.java, "a"), PackageReference(String::class.java, "b"))
        assertEquals(PackageReference(String::class.java, "a").hashCode(), String::class.java.hashCode())
        assertNotEquals(PackageReference(String::class.java, "a"), PackageReference(Int::class.java, "a"))
    }
}
