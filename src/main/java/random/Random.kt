package random

import runtime.PlatformSupport

import java.io.Serializable

/**
 * Declares the random-number contract; its companion Default is itself a Random that forwards
 * every call to the platform-supplied default generator.
 */
abstract class Random {
    /**
     * Returns the next random number.
     */
    abstract fun nextInt(): Int

    abstract fun nextIntBounded(bound: Int): Int

    /**
     * Through writeReplace and readResolve, serializing Default writes the Serialized proxy, and
     * deserializing it returns this same companion instance rather than a copy.
     */
    companion object Default : Random(), Serializable {
        private val defaultRandom: Random = PlatformSupport.current.defaultRandom()

        // Serialization proxy that resolves back to the default instance
        private object Serialized : Serializable {
            private const val serialVersionUID = 0L

            private fun readResolve(): Any = Random
        }

        private fun writeReplace(): Any = Serialized

        override fun nextInt(): Int = defaultRandom.nextInt()
        override fun nextIntBounded(bound: Int): Int = defaultRandom.nextIntBounded(bound)
    }
}
