package gb

/**
 * Marker for objects that stand for a Java class; it declares nothing.
 */
interface c_2
