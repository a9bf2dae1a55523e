package app.adapters

import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import ext.setCountryFlag

/**
 * The setters the bindings call to put view model values on views.
 */
object BindingAdapters {

    /** Shows the flag for a country name; unknown or null names show the fast flag. */
    @JvmStatic
    fun loadImage(view: ImageView, name: String?) {
        view.setCountryFlag(name)
    }

    /** The view's drawable picks its look from the selected state. */
    @JvmStatic
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setProgress(view: CircularProgressBar, progress: Float) {
        // The value is passed on as it is, without clamping.
        view.progress = progress
    }

    @JvmStatic
    fun setDrawable(view: ImageView, drawable: Drawable?) {
        // A null drawable clears the image.
        view.setImageDrawable(drawable)
    }

    @JvmStatic
    fun setNumber(view: TextView, number: Long) {
        // Plain digits, with no grouping or locale formatting.
        view.text = number.toString()
    }

    /** A null url loads nothing. */
    @JvmStatic
    fun loadUrl(view: WebView, url: String?) {
        url?.let { view.loadUrl(it) }
    }
}
