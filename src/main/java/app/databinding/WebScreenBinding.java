/*
 * Binds a screen's WebView to the url LiveData of a WebViewModel. setViewModel or a url change
 * sets a dirty bit and requests a rebind. executeBindings then re-registers the url LiveData and
 * hands its current value to BindingAdapters.loadUrl. Every method touches dirtyFlags under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ghostlink.rocketspeed.R;

import app.adapters.BindingAdapters;
import app.web.WebViewModel;

public class WebScreenBinding extends WebContentBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The map is built in the field initializer, which runs before the static block below fills
     * it, so it exists when put is called.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private final LinearLayoutCompat topBarLayout;
    /**
     * Bit 1 marks a url change, bit 2 a new view model and bit 4 a full invalidation.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds.put(R.id.top_bar, 2);
        viewsWithIds.put(R.id.guideline, 3);
        viewsWithIds.put(R.id.btn_back, 4);
    }

    public WebScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root row and the WebView carry binding tags, while slots 2 to 4 are
        // found by id and passed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private WebScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (AppCompatImageView)bindings[4], (Guideline)bindings[3], (ConstraintLayout)bindings[2], (WebView)bindings[1]);
        this.topBarLayout = (LinearLayoutCompat)bindings[0];
        this.topBarLayout.setTag(null);
        this.webView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeUrl(MutableLiveData<String> url, int fieldId) {
        // Only field id 0, the whole-object change signal, dirties the binding; other ids return
        // false.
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
        return localFieldId != 0 ? false : this.onChangeUrl((MutableLiveData)object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (1 == variableId) {
            this.setViewModel((WebViewModel)value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setViewModel(WebViewModel viewModel) {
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
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WebViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so any change re-reads the url; with no view model or no
        // value, loadUrl is still called with null.
        long changed = flags & 7L;
        String url = null;
        if (changed != 0L) {
            LiveData data;
            if (viewModel != null) {
                data = viewModel.getUrl();
            } else {
                data = null;
            }
            // Slot 0 observation follows the current view model's url LiveData, or is dropped when
            // there is none.
            this.updateLiveDataRegistration(0, data);
            if (data != null) {
                url = (String)data.getValue();
            }
        }

        if (changed != 0L) {
            BindingAdapters.loadUrl(this.webView, url);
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
            // Bit 4 is inside mask 7, so the next pass reloads the url.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }
}
