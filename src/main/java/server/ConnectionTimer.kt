package server

import android.os.SystemClock
import com.ex.ghost.delicate.ConnectionState

/**
 * The connection the app runs: its state, the chosen server and how long it has been connected.
 */
object ConnectionTimer {
    /**
     * Setting Connected while already connected keeps the first start time.
     */
    var state = ConnectionState.Stopped
        set(value) {
            // The clock starts when a connection comes up.
            if (value == ConnectionState.Connected && field != value) startTime = SystemClock.elapsedRealtime()
            field = value
        }

    /**
     * The automatic choice until another server is picked.
     */
    var currentServer = fastServer

    /**
     * Keeps the last connection's start after the state leaves Connected.
     */
    var startTime = 0L
        private set

    /**
     * Milliseconds since the connection came up, for formatDuration; 0 while not connected.
     */
    fun connectedTime() =
        if (state == ConnectionState.Connected) SystemClock.elapsedRealtime() - startTime else 0L
}
