/*
 * Abstract binding base for a web screen. It exposes an image view, a constraint layout container
 * and the WebView as public final fields. It keeps a protected WebViewModel slot that
 * WebScreenBinding sets and reads to load a url.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.web.WebViewModel;

public abstract class WebContentBindingBase extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final ConstraintLayout container;
    public final WebView webView;
    protected WebViewModel viewModel;

    protected WebContentBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatImageView imageView, Guideline guideline, ConstraintLayout container, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.webView = webView;
    }
}
