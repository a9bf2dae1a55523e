package jvminternal

import java.io.Serializable

/**
 * arity is fixed at construction, and getArity() returns it unchanged.
 */
abstract class Lambda<out R>(private val arity: Int) : FunctionBase<R>, Serializable {
    override fun getArity(): Int = arity

    /**
     * Shows the implemented function type, not the class name.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
