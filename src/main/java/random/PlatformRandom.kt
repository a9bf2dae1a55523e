/*
 * Supplies a java.util.Random taken from randomHolder on every read of random.
 */
package random

import java.util.Random

internal class PlatformRandom : RandomProvider() {
    private val randomHolder = RandomHolder()

    override val random: Random get() = randomHolder.get()
}
