package jvminternal

/**
 * Marker for objects that stand for a Java class; it declares nothing.
 */
interface DeclarationContainer
