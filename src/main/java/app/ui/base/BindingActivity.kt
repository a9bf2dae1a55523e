package app.ui.base

import android.content.res.Resources
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.appcompat.app.AppCompatActivity
import ext.adaptHeight

/**
 * [AppCompatActivity] that inflates its content view through data binding
 * and wraps its resources with [adaptHeight]. When
 * inheriting from this class, your inheritors may
 * utilize the [Binding] object by calling `this.getBinding()`.
 *
 * @param Binding Any class that extends [ViewDataBinding].
 */

abstract class BindingActivity<Binding : ViewDataBinding>(
        @LayoutRes private val layoutResId: Int
) : AppCompatActivity() {

    /** [DataBindingUtil] binding for this activity. */

    protected lateinit var binding: Binding

    /**
     * Final so subclasses cannot return unwrapped resources; every resource lookup through this
     * activity goes through adaptHeight.
     */
    final override fun getResources(): Resources {
        return super.getResources().run {
            adaptHeight()
        }
    }

    /**
     * Must run before subclasses touch binding, which stays uninitialized until super.onCreate
     * returns here.
     */
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Replaces any content view set earlier, so subclasses should not call setContentView
        // themselves.
        binding = DataBindingUtil.setContentView(this, layoutResId)
    }

}
