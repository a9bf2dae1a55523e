package app.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import ext.ghostApp

/**
 * Provides the same functions and routines as [BindingActivity],
 * and infects each object of the template's inheritors with their assigned view model.
 *
 * @param ViewModel The view model for this [androidx.appcompat.app.AppCompatActivity].
 */

abstract class BindingViewModelActivity<
        ViewModel : androidx.lifecycle.ViewModel,
        Binding : ViewDataBinding
        >(
        @LayoutRes layoutId: Int
) : BindingActivity<Binding>(layoutId) {

    /** View model for this object. */

    protected lateinit var viewModel: ViewModel

    // Subclasses calling super.onCreate get binding, lifecycle owner and model ready in that
    // order.
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Lets LiveData in the layout update views; it must be set before the view model is bound.
        binding.lifecycleOwner = this

        val provider = ViewModelProvider.AndroidViewModelFactory.getInstance(ghostApp)
        // Creates a fresh model on every onCreate instead of going through a ViewModelStore, so
        // state is not kept across recreation.
        viewModel = provider.create(viewModelClass())
        // Binds the view model to the layout variable with BR id 1.
        binding.setVariable(1, viewModel)
    }

    /** Returns the reference to the class of the [ViewModel]. */

    protected abstract fun viewModelClass(): Class<ViewModel>

}
