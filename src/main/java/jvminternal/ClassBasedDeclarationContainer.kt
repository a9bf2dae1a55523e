package jvminternal

/**
 * A DeclarationContainer that can also give back its Java class.
 */
interface ClassBasedDeclarationContainer : DeclarationContainer {
    /**
     * The Java class this object wraps; PackageReference bases equality on it.
     */
    fun jClass(): Class<*>
}
