/*
 * Lists connection phases; only Connected and Connecting count as active.
 */
package com.ex.ghost.delicate

enum class ConnectionState(private val active: Boolean = false) {
    Connected(true), Connecting(true), Stopped, Stopping;

    val isActive: Boolean
        get() = active
}
