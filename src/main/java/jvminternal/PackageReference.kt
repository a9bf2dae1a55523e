/*
 * Wraps a Java class as a declaration container. Two references are equal, and hash alike, exactly
 * when their classes match.
 */
package jvminternal

class PackageReference(private val jClass: Class<*>, moduleName: String) : ClassBasedDeclarationContainer {
    override fun jClass(): Class<*> = jClass

    override fun equals(other: Any?) = other is PackageReference && jClass() == other.jClass()

    override fun hashCode(): Int = jClass().hashCode()

    override fun toString(): String = "${jClass()} (Kotlin reflection is not available)"
}
