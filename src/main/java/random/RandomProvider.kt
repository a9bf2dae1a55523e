package random

/**
 * A Random2 that draws every number from a java.util.Random.
 */
internal abstract class RandomProvider : Random2() {
    abstract val random: java.util.Random

    override fun nextInt(): Int = random.nextInt()

    override fun nextIntBounded(bound: Int): Int = random.nextInt(bound)
}
