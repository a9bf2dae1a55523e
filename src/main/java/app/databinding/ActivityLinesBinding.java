/*
 * Maps the lines screen's layout so the activity can reach the title bar, back button and list
 * through public fields. Nothing is bound from data: it observes no fields, refuses every
 * variable, and its binding pass only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ghostlink.rocketspeed.R;

/**
 * Binding for the lines screen. It has no variables; the activity fills the list itself.
 * dirtyFlags bit 1 is a full invalidation.
 */
public class ActivityLinesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each entry maps a view id to the array slot mapBindings fills; slots 1 to 3 must agree with
     * the casts in the constructor.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    public final ConstraintLayout titleBar;
    public final AppCompatImageView backButton;
    public final RecyclerView recyclerView;
    private final LinearLayoutCompat layout;
    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.top_bar, 1);
        viewsWithIds.put(R.id.btn_back, 2);
        viewsWithIds.put(R.id.recycler_view, 3);
    }

    public ActivityLinesBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the tagged root; slots 1 to 3 come from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ActivityLinesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange can only return false.
        super(bindingComponent, root, 0);
        this.titleBar = (ConstraintLayout)bindings[1];
        this.backButton = (AppCompatImageView)bindings[2];
        this.recyclerView = (RecyclerView)bindings[3];
        this.layout = (LinearLayoutCompat)bindings[0];
        // Once the views are mapped, the root's binding tag is cleared.
        this.layout.setTag(null);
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
            // With no expressions there is nothing to apply; clearing the flags is enough for
            // hasPendingBindings to report false afterwards.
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
