package bb

import oa.c_2

interface f_2<out R> : c_2<R> {
    /**
     * k_2 returns the integer given to its constructor here.
     */
    fun e(): Int
}
