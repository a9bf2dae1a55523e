// Stand-in for the device's VPN tunnel service, which can't run on a JVM host: start and stop only
// report the states a tunnel goes through, the second one a second later on the main looper.
package tunnel

import android.os.Handler
import android.os.Looper
import com.ex.ghost.delicate.ConnectionState
import server.Server

object VpnTunnel {

    private val handler = Handler(Looper.getMainLooper())

    fun start(server: Server, listener: (ConnectionState) -> Unit) =
        report(listener, ConnectionState.Connecting, ConnectionState.Connected)

    fun stop(listener: (ConnectionState) -> Unit) =
        report(listener, ConnectionState.Stopping, ConnectionState.Stopped)

    private fun report(listener: (ConnectionState) -> Unit, first: ConnectionState, then: ConnectionState) {
        listener(first)
        handler.postDelayed({ listener(then) }, 1000)
    }
}
