/*
 * Abstract data-binding base for a detail screen layout. It keeps an image view, the included ad
 * binding and a constraint layout as public final fields. It also keeps a protected
 * DetailViewModel slot that a subclass fills in its setter and reads while binding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.detail.DetailViewModel;

public abstract class ContainerBindingBase extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final LayoutNAdBinding adBinding;
    public final ConstraintLayout layout;
    protected DetailViewModel viewModel;

    protected ContainerBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, Guideline guideline, LayoutNAdBinding adBinding, ConstraintLayout layout) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.adBinding = adBinding;
        this.layout = layout;
    }
}
