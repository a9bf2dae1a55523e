/*
 * Checks that ConnectionState has four values and only the first two declared report isActive.
 */
package com.ex.ghost.delicate

import org.junit.Assert.assertEquals
import org.junit.Test

class ConnectionStateTest {

    @Test
    fun onlyConnectedAndConnectingAreActive() {
        assertEquals(listOf(true, true, false, false), ConnectionState.values().map { it.isActive })
    }
}
