package app.detail

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The result screen's state. description is a country (it picks the flag), count a number shown
 * as text, icon the state image.
 */
class DetailViewModel : ViewModel() {
    val title = MutableLiveData<String>()
    /**
     * A Long, to match setNumber, which shows it as plain digits.
     */
    val count = MutableLiveData<Long>()
    val description = MutableLiveData<String>()
    /**
     * Null clears the image.
     */
    val icon = MutableLiveData<Drawable>()
    val subtitle = MutableLiveData<String>()
}
