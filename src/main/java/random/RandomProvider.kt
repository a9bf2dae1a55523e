package random

/**
 * A Random that draws every number from a java.util.Random.
 */
internal abstract class RandomProvider : Random() {
    abstract val random: java.util.Random

    override fun nextInt(): Int = random.nextInt()

    /**
     * Gives 0 to bound minus 1; a bound of zero or less throws IllegalArgumentException.
     */
    override fun nextIntBounded(bound: Int): Int = random.nextInt(bound)
}
