/*
 * Binds the splash screen's progress bar to the view model's progress LiveData. Setting the view
 * model or invalidating sets a dirty bit and requests a rebind. executeBindings then re-registers
 * the LiveData in observed slot 0 and pushes its current value to the bar. A later change of that
 * LiveData comes back through onFieldChange, which sets bit 1 so the next pass reads the new
 * value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.adapters.BindingAdapters;
import viewmodel.HolaViewModel;

/**
 * Binding for the splash screen. dirtyFlags bits: 1 progress LiveData, 2 new view model, 4 full
 * invalidation.
 */
public class ActivityHolaBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    private final ConstraintLayout layout;
    private final CircularProgressBar progressBar;
    protected HolaViewModel viewModel;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 4.
     */
    private long dirtyFlags = -1L;

    public ActivityHolaBinding(DataBindingComponent bindingComponent, View root) {
        // 2 tagged views: the root and the progress bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ActivityHolaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which holds the progress LiveData.
        super(bindingComponent, root, 1);
        this.layout = (ConstraintLayout)bindings[0];
        this.layout.setTag(null);
        this.progressBar = (CircularProgressBar)bindings[1];
        this.progressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Any fieldId other than 0 is not tracked here and is reported as unhandled.
     */
    private boolean onChangeProgress(MutableLiveData<Float> progress, int fieldId) {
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
        return localFieldId != 0 ? false : this.onChangeProgress((MutableLiveData)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Variable id 1 is the view model; any other id returns false so the caller knows it was
        // ignored.
        if (1 == variableId) {
            this.setViewModel((HolaViewModel)value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(HolaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change that arrives during
            // the pass sets bits afresh and triggers another rebind instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        HolaViewModel viewModel = this.viewModel;
        // 7 combines the progress bit, the view-model bit and the invalidation bit.
        long changed = flags & 7L;
        float progress = 0.0F;
        if (changed != 0L) {
            LiveData data;
            if (viewModel != null) {
                data = viewModel.getProgress();
            } else {
                data = null;
            }
            // Registering null when there is no view model drops the observer on any previous
            // LiveData.
            this.updateLiveDataRegistration(0, data);
            // safeUnbox turns a missing value into 0, so an unset progress shows an empty bar; a
            // LiveData holding 40f sets the bar to 40.
            progress = ViewDataBinding.safeUnbox(data != null ? (Float)data.getValue() : null);
        }

        if (changed != 0L) {
            BindingAdapters.setProgress(this.progressBar, progress);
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
            // Bit 4 replaces the other bits instead of joining them; the mask of 7 in
            // executeBindings still makes the next pass redo the progress.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
