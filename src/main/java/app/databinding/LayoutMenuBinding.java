/*
 * Maps the drawer menu layout and exposes its privacy item for the activity's click handler. No
 * data flows through it: it observes no fields, accepts no variables, and its binding pass only
 * clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ghostlink.rocketspeed.R;

/**
 * Binding for the drawer menu. It has no variables; the privacy item is exposed so the activity
 * can handle its click. dirtyFlags bit 1 is a full invalidation.
 */
public class LayoutMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final AppCompatTextView tvPrivacy;
    private final LinearLayoutCompat menuLayout;
    /**
     * -1 keeps the binding pending until the constructor's invalidateAll sets bit 1; the next
     * executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        // The slot number here must agree with the index the constructor casts to
        // AppCompatTextView.
        viewsWithIds.put(R.id.tv_privacy, 1);
    }

    public LayoutMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and slot 1 the privacy item, found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private LayoutMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0);
        this.tvPrivacy = (AppCompatTextView)bindings[1];
        this.menuLayout = (LinearLayoutCompat)bindings[0];
        this.menuLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }
}
