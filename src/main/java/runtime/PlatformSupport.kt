package runtime

import random.PlatformRandom
import random.Random

class PlatformSupport {
    /**
     * A Random backed by a java.util.Random per thread.
     */
    fun defaultRandom(): Random = PlatformRandom()

    companion object {
        // One shared instance; Random.Default takes its generator from it.
        val current = PlatformSupport()
    }
}
