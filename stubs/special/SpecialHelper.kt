// Stand-in for special.SpecialHelper, start-up code called by GhostApplication whose behaviour nothing in the files tells: does nothing.
package special

object SpecialHelper {
    fun handleSpecial(type: Int) {}
}
