/*
 * Abstract binding base for a list layout rooted in a LinearLayoutCompat, holding a protected
 * LinesActivity.SubItem slot for a subclass to set and bind; no binding logic lives here.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.ex.ghost.delicate.LinesActivity;

public abstract class LinesListBindingBase extends ViewDataBinding {
    protected LinesActivity.SubItem item;
    public final LinearLayoutCompat root;

    protected LinesListBindingBase(Object bindingComponent, View rootView, int localFieldCount, LinearLayoutCompat root) {
        super(bindingComponent, rootView, localFieldCount);
        this.root = root;
    }
}
