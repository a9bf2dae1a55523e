package bb

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class BbTest {
    // A collection whose size() need not match what its iterator yields.
    private fun lying(n: Int, vararg items: Any?) = object : AbstractCollection<Any?>() {
        override val size = n
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayCopiesGrownAndShrunkCollections() {
        assertArrayEquals(arrayOf(1, 2, 3), d_2.a(lying(2, 1, 2, 3)))
        assertArrayEquals(arrayOf<Any?>(1), d_2.a(lying(3, 1)))
        assertEquals(0, d_2.a(lying(2)).size)
    }

    @Test
    fun toArrayIntoGivenArrayNullTerminatesOrMakesSameType() {
        val big = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(big, d_2.b(listOf("a", "b"), big))
        assertArrayEquals(arrayOf("a", "b", null, "x"), big)
        @Suppress("UNCHECKED_CAST")
        val grown = d_2.b(listOf("a", "b", "c"), arrayOfNulls<String>(1) as Array<Any?>)
        assertEquals(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        assertNull(d_2.b(emptyList<Any>(), big)[0])
    }

    @Test
    fun lambdaArityAndToString() {
        val f = object : k_2<String>(1), (Int) -> String {
            override fun invoke(p1: Int) = "$p1"
        }
        assertEquals(1, f.e())
        assertEquals("Function1<java.lang.Integer, java.lang.String>", f.toString())
    }

    @Test
    fun classWrapperEqualityIsByClass() {
        assertEquals(o_2(String::class.java, "a"), o_2(String::class.java, "b"))
        assertEquals(o_2(String::class.java, "a").hashCode(), String::class.java.hashCode())
        assertNotEquals(o_2(String::class.java, "a"), o_2(Int::class.java, "a"))
    }
}
