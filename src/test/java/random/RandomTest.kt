/*
 * Checks the default Random's draws and that deserializing it gives back the same object, and that
 * RandomHolder hands out one instance per thread.
 */
package random

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.Executors

class RandomTest {

    @Test
    fun defaultDrawsNumbersAndSerializesToItself() {
        Random.nextInt()
        // 200 bounded draws with 3 all fall within 0 to 2.
        assertTrue((1..200).all { Random.nextIntBounded(3) in 0..2 })
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(Random) } }
        val back = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
        // Reading the serialized form back yields the Random object itself, not a copy.
        assertSame(Random, back)
    }

    @Test
    fun holderKeepsOneRandomPerThread() {
        val holder = RandomHolder()
        assertSame(holder.get(), holder.get())
        // Another thread's get gives a different instance.
        val other = Executors.newSingleThreadExecutor().run { submit<java.util.Random> { holder.get() }.get().also { shutdown() } }
        assertNotSame(holder.get(), other)
    }
}
