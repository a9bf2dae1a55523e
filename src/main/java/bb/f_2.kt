package bb

interface f_2<out R> : Function<R> {
    /**
     * k_2 returns the integer given to its constructor here.
     */
    fun e(): Int
}
