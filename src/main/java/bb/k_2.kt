package bb

import java.io.Serializable

/**
 * o is fixed at construction, and e() returns it unchanged.
 */
abstract class k_2<out R>(private val o: Int) : f_2<R>, Serializable {
    override fun e(): Int = o

    override fun toString(): String = s_2.f(this)
}
