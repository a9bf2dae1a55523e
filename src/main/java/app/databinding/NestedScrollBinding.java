/*
 * Binds a scrollable detail screen to the DetailViewModel held in ContainerBindingBase. Five
 * LiveData values set a drawable, two text views, a formatted number and an image loaded from the
 * description string, and an included ad layout is bound alongside. Setters and LiveData callbacks
 * only set bits in dirtyFlags and request a rebind. executeBindings takes and clears the bits
 * under the lock, re-registers the LiveData whose bits are set, updates only the matching views,
 * then flushes the ad binding.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ghostlink.rocketspeed.R;

import app.adapters.BindingAdapters;
import app.detail.DetailViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NestedScrollBinding extends ContainerBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits 1, 2, 4, 16 and 32 mark the title, count, description, icon and subtitle LiveData; bit
     * 8 marks the ad binding, 64 a new view model and 128 a full invalidation.
     */
    private long dirtyFlags = -1L;
    private final NestedScrollView scrollView;
    private final AppCompatImageView imageView2;
    private final AppCompatTextView titleText;
    private final AppCompatTextView amountText;
    private final AppCompatTextView descriptionText;
    private final AppCompatImageView iconView;
    private final LinearLayoutCompat footer;

    public NestedScrollBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 to 6 are views with binding tags, 7 the included ad layout, and 8 to 10
        // views found by id, which go straight to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private NestedScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields cover the five LiveData slots plus slot 3 for the ad binding, numbered
        // as in onFieldChange.
        super(bindingComponent, root, 6, (AppCompatImageView)bindings[10], (Guideline)bindings[9], (LayoutNAdBinding)bindings[7], (ConstraintLayout)bindings[8]);
        // Makes this binding the containing binding of the ad layout, so a rebind the child
        // requests is routed through this one.
        this.setContainedBinding(this.adBinding);
        this.scrollView = (NestedScrollView)bindings[0];
        this.scrollView.setTag(null);
        this.imageView2 = (AppCompatImageView)bindings[1];
        this.imageView2.setTag(null);
        this.titleText = (AppCompatTextView)bindings[2];
        this.titleText.setTag(null);
        this.amountText = (AppCompatTextView)bindings[3];
        this.amountText.setTag(null);
        this.descriptionText = (AppCompatTextView)bindings[4];
        this.descriptionText.setTag(null);
        this.iconView = (AppCompatImageView)bindings[5];
        this.iconView.setTag(null);
        this.footer = (LinearLayoutCompat)bindings[6];
        this.footer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Each onChange helper reacts only to field id 0, the whole-object change signal, by setting
     * its own bit; any other id returns false and causes no rebind.
     */
    private boolean onChangeAdBinding(LayoutNAdBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeCount(MutableLiveData<Long> count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeDescription(MutableLiveData<String> description, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeIcon(MutableLiveData<Drawable> icon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSubtitle(MutableLiveData<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1, 2, 4 and 5 match the updateLiveDataRegistration calls in executeBindings;
        // slot 3 belongs to the ad binding.
        switch(localFieldId) {
            case 0:
                return this.onChangeTitle((MutableLiveData)object, fieldId);
            case 1:
                return this.onChangeCount((MutableLiveData)object, fieldId);
            case 2:
                return this.onChangeDescription((MutableLiveData)object, fieldId);
            case 3:
                return this.onChangeAdBinding((LayoutNAdBinding)object, fieldId);
            case 4:
                return this.onChangeIcon((MutableLiveData)object, fieldId);
            case 5:
                return this.onChangeSubtitle((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The ad binding shares this lifecycle owner, so its LiveData observation follows the same
        // lifecycle.
        this.adBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (1 == variableId) {
            this.setViewModel((DetailViewModel)value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(DetailViewModel viewModel) {
        // Bit 64 is in every branch mask, so the next pass re-reads and re-registers all five
        // LiveData from the new view model.
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 64L;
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

        DetailViewModel viewModel = this.viewModel;
        String subtitle = null;
        String title;
        long count;
        String description;
        Drawable icon;
        // Mask 0xf7 omits bit 8, so a change signalled only by the ad binding skips this block and
        // no view below is updated.
        if ((0xf7L & flags) != 0L) {
            // Example: a count change sets flags to 2. Only 2 & 0xc2 is non-zero, so count alone
            // is re-read and amountText is the only view set below.
            if ((flags & 0xc1L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getTitle();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(0, data);
                if (data != null) {
                    title = (String)data.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((flags & 0xc2L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getCount();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(1, data);
                // safeUnbox turns a missing view model or a null value into 0, which setNumber
                // then shows.
                count = ViewDataBinding.safeUnbox(data != null ? (Long)data.getValue() : null);
            } else {
                count = 0L;
            }
            if ((flags & 0xc4L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getDescription();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(2, data);
                if (data != null) {
                    description = (String)data.getValue();
                } else {
                    description = null;
                }
            } else {
                description = null;
            }
            if ((flags & 0xd0L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getIcon();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(4, data);
                if (data != null) {
                    icon = (Drawable)data.getValue();
                } else {
                    icon = null;
                }
            } else {
                icon = null;
            }
            if ((flags & 0xe0L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSubtitle();
                } else {
                    data = null;
                }
                // With no view model, the registration in slot 5 is dropped and subtitle keeps its
                // null default.
                this.updateLiveDataRegistration(5, data);
                if (data != null) {
                    subtitle = (String)data.getValue();
                }
            }
        } else {
            count = 0L;
            subtitle = null;
            title = null;
            description = null;
            icon = null;
        }

        // The values land on views whose names differ from them: subtitle fills titleText, title
        // fills descriptionText, and description is the image source for iconView.
        if ((flags & 0xd0L) != 0L) {
            BindingAdapters.setDrawable(this.imageView2, icon);
        }
        if ((flags & 0xe0L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
        if ((0xc2L & flags) != 0L) {
            BindingAdapters.setNumber(this.amountText, count);
        }
        if ((0xc1L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.descriptionText, title);
        }
        if ((flags & 0xc4L) != 0L) {
            BindingAdapters.loadImage(this.iconView, description);
        }
        // The ad binding is flushed on every pass, whatever the bits, so its own pending changes
        // apply here too.
        ViewDataBinding.executeBindingsOn(this.adBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if this binding or the ad binding is dirty; the lock is
        // released before the child is asked.
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.adBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 128 alone is enough because every mask in executeBindings includes it; the ad
            // binding is invalidated too.
            this.dirtyFlags = 128L;
        }

        this.adBinding.invalidateAll();
        this.requestRebind();
    }

    static {
        // The footer at slot 6 includes layout_n_ad as binding slot 7; the ids top_bar, guideline
        // and btn_back map to slots 8 to 10.
        includes = new ViewDataBinding.IncludedLayouts(11);
        includes.setIncludes(6, new String[]{"layout_n_ad"}, new int[]{7}, new int[]{R.layout.layout_n_ad});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top_bar, 8);
        viewsWithIds.put(R.id.guideline, 9);
        viewsWithIds.put(R.id.btn_back, 10);
    }
}
