/*
 * Checks GF16's exp, log, multiply and inverse on known values, rejects zero where it has no log
 * or inverse, and proves for GF16 and GF256 that every nonzero element round-trips through log and
 * exp and has an inverse.
 */
package galois

import org.junit.Assert.assertEquals
import org.junit.Test

class GaloisFieldTest {

    @Test
    fun gf16TablesAndToString() {
        val f = GaloisField.GF16
        // Each exp doubles until 16 would overflow the field, after which 8 is followed by 3.
        assertEquals(listOf(1, 2, 4, 8, 3, 6), (0..5).map { f.exp(it) })
        assertEquals(4, f.log(3))
        assertEquals(12, f.multiply(6, 2))
        // In the exp row, 8 is exp(3) and 2 is exp(1), and their product 3 is exp(4), which
        // matches log(3) being 4.
        assertEquals(3, f.multiply(8, 2))
        assertEquals(0, f.multiply(0, 7))
        // 2 times 9 is 1 in this field.
        assertEquals(9, f.inverse(2))
        assertEquals("GF(0x13,16)", f.toString())
    }

    @Test(expected = ArithmeticException::class)
    fun inverseOfZeroRejects() {
        GaloisField.GF256.inverse(0)
    }

    @Test(expected = IllegalArgumentException::class)
    fun logOfZeroRejects() {
        GaloisField.GF16.log(0)
    }

    @Test
    fun everyNonzeroElementHasLogExpAndInverse() {
        for ((f, size) in listOf(GaloisField.GF16 to 16, GaloisField.GF256 to 256)) {
            for (a in 1 until size) {
                assertEquals(a, f.exp(f.log(a)))
                assertEquals(1, f.multiply(a, f.inverse(a)))
            }
        }
    }
}
