package runtime

import random.PlatformRandom
import random.Random2

class PlatformSupport {
    /**
     * A Random2 backed by a java.util.Random per thread.
     */
    fun defaultRandom(): Random2 = PlatformRandom()

    companion object {
        val current = PlatformSupport()
    }
}
