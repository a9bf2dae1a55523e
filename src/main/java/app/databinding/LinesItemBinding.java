/*
 * Binds one list row to a LinesActivity.GroupItem, showing its name as title text and as an image
 * source and its selected-child flag on an icon. setItem, or a change reported by the registered
 * item, sets a dirty bit and requests a rebind. executeBindings then clears the bits and pushes
 * the values through the binding adapters. Every method touches dirtyFlags under the instance
 * lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ex.ghost.delicate.LinesActivity;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LinesItemBinding extends LinesItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final AppCompatImageView imageView;
    private final AppCompatTextView titleView;
    private final AppCompatImageView iconView;
    /**
     * Bit 1 marks an item change and bit 2 a full invalidation; the all-ones start value means
     * even a pass before invalidateAll would bind every view.
     */
    private long dirtyFlags = -1L;

    public LinesItemBinding(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings fills four slots, root row, image, title and icon, in the order the private
        // constructor casts them.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, includes, viewsWithIds));
    }

    private LinesItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the item.
        super(bindingComponent, rootView, 1, (LinearLayoutCompat)bindings[0]);
        this.root.setTag(null);
        this.imageView = (AppCompatImageView)bindings[1];
        this.imageView.setTag(null);
        this.titleView = (AppCompatTextView)bindings[2];
        this.titleView.setTag(null);
        this.iconView = (AppCompatImageView)bindings[3];
        this.iconView.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    /**
     * Only field id 0, the whole-object change signal, dirties the binding; any other property id
     * returns false and triggers no rebind.
     */
    private boolean onChangeItem(LinesActivity.GroupItem item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return localFieldId != 0 ? false : this.onChangeItem((LinesActivity.GroupItem)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (1 == variableId) {
            this.setItem((LinesActivity.GroupItem)value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setItem(LinesActivity.GroupItem item) {
        // Registration moves to the new item first, so changes from the replaced item no longer
        // set dirty bits here.
        this.updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized(this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String name = null;
        LinesActivity.GroupItem item = this.item;
        boolean selected = false;
        // Mask 3 covers both bit 1 and the invalidate bit 2, so invalidateAll also refreshes every
        // view. With a null item the defaults, a null name and false for selected, are still
        // pushed to the row.
        long changed = flags & 3L;
        if (changed != 0L && item != null) {
            name = item.getName();
            selected = item.getHasSelectedChild();
        }

        if (changed != 0L) {
            BindingAdapters.loadImage(this.imageView, name);
            TextViewBindingAdapter.setText(this.titleView, name);
            BindingAdapters.setSelected(this.iconView, selected);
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
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }
}
