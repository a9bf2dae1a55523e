package app.web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The web screen's state: the page it loads.
 */
class WebViewModel : ViewModel() {
    /**
     * Null until set. loadUrl ignores a null url, so nothing loads before then.
     */
    val url = MutableLiveData<String>()
}
