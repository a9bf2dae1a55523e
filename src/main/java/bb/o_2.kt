package bb

class o_2(jClass: Class<*>, moduleName: String) : b_2 {
    private val a: Class<*> = jClass

    override fun b(): Class<*> = a

    /**
     * Equality and hash use only the Java class, so instances over one class match.
     */
    override fun equals(other: Any?) = other is o_2 && b() == other.b()

    override fun hashCode(): Int = b().hashCode()

    override fun toString(): String = "${b()} (Kotlin reflection is not available)"
}
