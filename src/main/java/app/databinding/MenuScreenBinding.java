/*
 * Binds the menu screen to a MenuViewModel. Five LiveData values drive the visibility of a card,
 * an image and an animation, an image loaded from the title, a circular progress bar and two text
 * views. The screen also owns two included bindings, an ad layout and a menu layout, and forwards
 * lifecycle, invalidation, pending checks and binding passes to them. Setters and LiveData
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings reads and clears the
 * bits under the lock, re-registers only the LiveData whose bits are set and updates only the
 * matching views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.ghostlink.rocketspeed.R;
import com.google.android.material.card.MaterialCardView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import app.adapters.BindingAdapters;
import app.menu.MenuViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MenuScreenBinding extends ScreenBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits 1, 4, 16, 32 and 64 mark the visible, title, state, subtitle and progress LiveData;
     * bits 2 and 8 mark the menu and ad bindings, 128 a new view model and 256 a full
     * invalidation.
     */
    private long dirtyFlags = -1L;
    private final CircularProgressBar progressBar;
    private final AppCompatTextView titleView;
    private final LinearLayoutCompat menuLayout;

    public MenuScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: 0 to 9 are views carrying binding tags, 10 and 11 the included layouts,
        // and 12 to 17 views found by id through viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }

    private MenuScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 7 gives one observer slot to each LiveData plus the two
        // included bindings, numbered as in onFieldChange.
        super(bindingComponent, root, 7, (MaterialCardView)bindings[2], (AppCompatImageView)bindings[1], (DrawerLayout)bindings[0],
                (Guideline)bindings[13], (Guideline)bindings[14], (Guideline)bindings[15], (AppCompatImageView)bindings[3],
                (AppCompatImageView)bindings[17], (LayoutMenuBinding)bindings[11], (LayoutNAdBinding)bindings[10], (LottieAnimationView)bindings[5],
                (LinearLayoutCompat)bindings[9], (ConstraintLayout)bindings[12], (AppCompatTextView)bindings[4],
                (AppCompatTextView)bindings[16]);
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.drawerLayout.setTag(null);
        this.iconView.setTag(null);
        // Marks this binding as the containing binding of each included one, so a rebind a child
        // requests is routed through this binding.
        this.setContainedBinding(this.menuBinding);
        this.setContainedBinding(this.adBinding);
        this.animationView.setTag(null);
        this.progressBar = (CircularProgressBar)bindings[6];
        this.progressBar.setTag(null);
        this.titleView = (AppCompatTextView)bindings[7];
        this.titleView.setTag(null);
        this.menuLayout = (LinearLayoutCompat)bindings[8];
        this.menuLayout.setTag(null);
        this.menuContainer.setTag(null);
        this.infoText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Each onChange helper reacts only to field id 0, the whole-object change signal, by setting
     * its own bit; any other id returns false and causes no rebind.
     */
    private boolean onChangeMenuBinding(LayoutMenuBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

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

    private boolean onChangeTitle(MutableLiveData<String> title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeVisible(MutableLiveData<Boolean> visible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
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

    private boolean onChangeProgress(MutableLiveData<Float> progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeState(MutableLiveData<String> state, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 2, 4, 5 and 6 match the updateLiveDataRegistration calls in executeBindings;
        // slots 1 and 3 belong to the included bindings.
        switch(localFieldId) {
            case 0:
                return this.onChangeVisible((MutableLiveData)object, fieldId);
            case 1:
                return this.onChangeMenuBinding((LayoutMenuBinding)object, fieldId);
            case 2:
                return this.onChangeTitle((MutableLiveData)object, fieldId);
            case 3:
                return this.onChangeAdBinding((LayoutNAdBinding)object, fieldId);
            case 4:
                return this.onChangeState((MutableLiveData)object, fieldId);
            case 5:
                return this.onChangeSubtitle((MutableLiveData)object, fieldId);
            case 6:
                return this.onChangeProgress((MutableLiveData)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.adBinding.setLifecycleOwner(lifecycleOwner);
        this.menuBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (1 == variableId) {
            this.setData((MenuViewModel)value);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    /**
     * Bit 128 is in every branch mask, so the next pass moves all five observations from the old
     * view model to the new one.
     */
    public void setData(MenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 128L;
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

        MenuViewModel viewModel = this.viewModel;
        boolean visible = false;
        String title;
        String state;
        String subtitle;
        float progress;
        // low bits mark the observed fields, bit 0x80 a new view model
        if ((0x1f5L & flags) != 0L) {
            // Example: a visibility change sets flags to 1. Because 1 & 0x181 is non-zero, visible
            // is re-read and the three views below get it. Because 1 & 0x184 is zero, the title
            // stays null and the icon is not touched.
            if ((flags & 0x181L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getVisible();
                } else {
                    data = null;
                }
                // With no view model, registering a null LiveData drops any earlier observation in
                // slot 0, and safeUnbox turns the null value into false.
                this.updateLiveDataRegistration(0, data);
                visible = ViewDataBinding.safeUnbox(data != null ? (Boolean)data.getValue() : null);
            }
            if ((flags & 0x184L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getTitle();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(2, data);
                if (data != null) {
                    title = (String)data.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((flags & 0x190L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getState();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(4, data);
                if (data != null) {
                    state = (String)data.getValue();
                } else {
                    state = null;
                }
            } else {
                state = null;
            }
            if ((flags & 0x1a0L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSubtitle();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(5, data);
                if (data != null) {
                    subtitle = (String)data.getValue();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }
            if ((flags & 0x1c0L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getProgress();
                } else {
                    data = null;
                }
                this.updateLiveDataRegistration(6, data);
                // A missing view model or a null progress value unboxes to 0, which is then sent
                // to the progress bar.
                progress = ViewDataBinding.safeUnbox(data != null ? (Float)data.getValue() : null);
            } else {
                progress = 0.0F;
            }
        } else {
            title = null;
            subtitle = null;
            state = null;
            progress = 0.0F;
        }

        if ((flags & 0x181L) != 0L) {
            BindingAdapters.setVisible(this.cardView, visible);
            BindingAdapters.setVisible(this.imageView, visible);
            BindingAdapters.setVisible(this.animationView, visible);
        }
        if ((0x184L & flags) != 0L) {
            // The title string is the source handed to loadImage for the icon view, not text.
            BindingAdapters.loadImage(this.iconView, title);
        }
        if ((flags & 0x1c0L) != 0L) {
            BindingAdapters.setProgress(this.progressBar, progress);
        }
        if ((flags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, state);
        }
        if ((flags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText, subtitle);
        }
        // Included bindings are flushed on every pass, whatever the bits, so their own pending
        // changes apply in the same pass.
        ViewDataBinding.executeBindingsOn(this.adBinding);
        ViewDataBinding.executeBindingsOn(this.menuBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is reported if this binding or either included binding has dirty bits;
            // the lock is released before the children are asked.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.adBinding.hasPendingBindings()) {
            return true;
        } else if (this.menuBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting bit 256 alone is enough, because every mask in executeBindings includes it,
            // so all views and registrations refresh; each included binding is invalidated as
            // well.
            this.dirtyFlags = 256L;
        }

        this.adBinding.invalidateAll();
        this.menuBinding.invalidateAll();
        this.requestRebind();
    }

    static {
        // Slot 8's layout includes layout_n_ad as binding slot 10, and slot 9's layout includes
        // layout_menu as slot 11, matching the casts in the constructor.
        includes = new ViewDataBinding.IncludedLayouts(18);
        includes.setIncludes(8, new String[]{"layout_n_ad"}, new int[]{10}, new int[]{R.layout.layout_n_ad});
        includes.setIncludes(9, new String[]{"layout_menu"}, new int[]{11}, new int[]{R.layout.layout_menu});
        // Views with ids but no bindings land in slots 12 to 17, so the constructor can hand them
        // to the base class.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top_bar, 12);
        viewsWithIds.put(R.id.guideline, 13);
        viewsWithIds.put(R.id.guideline2, 14);
        viewsWithIds.put(R.id.guideline3, 15);
        viewsWithIds.put(R.id.tv_state_desc, 16);
        viewsWithIds.put(R.id.iv_more, 17);
    }
}
