package bb

object s_2 {
    private const val a = "kotlin.jvm.functions."

    /**
     * Renders the function type a lambda class implements, e.g. "Function1<java.lang.Integer, java.lang.String>":
     * the first generic interface of its class, without the kotlin.jvm.functions package.
     */
    @JvmStatic
    fun f(lambda: f_2<*>): String {
        val type = lambda.javaClass.genericInterfaces[0].toString()
        return if (type.startsWith(a)) type.substring(a.length) else type
    }
}
