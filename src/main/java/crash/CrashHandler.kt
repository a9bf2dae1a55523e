package crash

import android.content.Context
import java.io.File

/**
 * Records each uncaught exception in files/crash.log, then lets the handler that was there before
 * deal with it (on Android that one ends the process).
 */
object CrashHandler {

    fun interface Listener {
        fun onCrash(thread: Thread, e: Throwable)
    }

    fun capture(context: Context, listener: Listener?) {
        val file = File(context.filesDir, "crash.log")
        // Kept so it still runs after the log is written.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            // A failed write must not keep the previous handler from running.
            runCatching {
                file.appendText("${System.currentTimeMillis()} ${thread.name}\n${e.stackTraceToString()}\n")
            }
            // Runs after the write and before the previous handler, which may end the process.
            listener?.onCrash(thread, e)
            previous?.uncaughtException(thread, e)
        }
    }
}
