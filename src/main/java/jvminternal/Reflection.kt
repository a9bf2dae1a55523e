package jvminternal

object Reflection {
    private const val FUNCTIONS_PACKAGE = "kotlin.jvm.functions."

    /**
     * Renders the function type a lambda class implements, e.g. "Function1<java.lang.Integer, java.lang.String>":
     * the first generic interface of its class, without the kotlin.jvm.functions package.
     */
    @JvmStatic
    fun renderLambdaToString(lambda: FunctionBase<*>): String {
        // Only the first interface is rendered; a class with none throws
        // ArrayIndexOutOfBoundsException.
        val type = lambda.javaClass.genericInterfaces[0].toString()
        // Types outside that package keep their full name.
        return if (type.startsWith(FUNCTIONS_PACKAGE)) type.substring(FUNCTIONS_PACKAGE.length) else type
    }
}
