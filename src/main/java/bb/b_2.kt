package bb

import gb.c_2

interface b_2 : c_2 {
    /**
     * The Java class this object wraps; o_2 bases equality on it.
     */
    fun b(): Class<*>
}
