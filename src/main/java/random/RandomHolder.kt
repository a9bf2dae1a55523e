package random

/**
 * Gives each thread its own java.util.Random, made on the thread's first get().
 */
internal class RandomHolder : ThreadLocal<java.util.Random>() {
    /**
     * Each thread's first get() makes a new, independently seeded instance.
     */
    override fun initialValue(): java.util.Random = java.util.Random()
}
