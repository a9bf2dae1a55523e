/*
 * Abstract binding base for a list row: it exposes the row's root LinearLayoutCompat and holds the
 * GroupItem that LinesItemBinding registers in setItem and reads in executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.ex.ghost.delicate.LinesActivity;

public abstract class LinesItemBindingBase extends ViewDataBinding {
    public final LinearLayoutCompat root;
    protected LinesActivity.GroupItem item;

    protected LinesItemBindingBase(Object bindingComponent, View rootView, int localFieldCount, LinearLayoutCompat root) {
        super(bindingComponent, rootView, localFieldCount);
        this.root = root;
    }
}
