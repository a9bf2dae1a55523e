/*
 * Writes safe-parcel objects made of boolean fields and reads them back through o00, checking
 * which ids it takes, what absent ids leave, and that newArray gives a typed array of nulls.
 */
package com.google.android.gms.internal.ads

import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class O00Test {
    private fun read(vararg fields: Pair<Int, Boolean>): n00 {
        val p = Parcel.obtain()
        // The header records the object's length, so a reader can step over fields it does not
        // know.
        val start = SafeParcelWriter.beginObjectHeader(p)
        for ((id, v) in fields) SafeParcelWriter.writeBoolean(p, id, v)
        SafeParcelWriter.finishObjectHeader(p, start)
        p.setDataPosition(0)
        // The reader must have consumed the parcel exactly to its end before it is recycled.
        return (o00().createFromParcel(p) as n00).also { assertEquals(p.dataSize(), p.dataPosition()); p.recycle() }
    }

    @Test
    fun createFromParcelReadsFields234AndSkipsUnknown() {
        // With 2 true, 9 true, 3 false and 4 true, the three read back true, false, true: id 9 is
        // skipped, and the order of writing does not matter.
        val n = read(2 to true, 9 to true, 3 to false, 4 to true)
        assertEquals(listOf(true, false, true), listOf(n.a, n.b, n.c))
    }

    @Test
    fun missingFieldsStayFalseAndNewArrayIsEmpty() {
        val n = read(3 to true)
        // With only id 3 written, the other two stay false.
        assertEquals(listOf(false, true, false), listOf(n.a, n.b, n.c))
        val a = o00().newArray(2)
        assertEquals(n00::class.java, a.javaClass.componentType)
        assertArrayEquals(arrayOfNulls(2), a)
    }
}
