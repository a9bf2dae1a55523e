// Stand-in for r9.b_2, start-up code called by GhostApplication whose behaviour nothing in the files tells: does nothing.
package r9

import android.content.Context

object b_2 {
    fun a(arg: a_2, context: Context) {}
}
