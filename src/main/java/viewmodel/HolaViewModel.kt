package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The splash screen's state: how far its wait has run, 0 to 100.
 */
class HolaViewModel : ViewModel() {
    /**
     * Holds no value until first set, so observers get nothing before then.
     */
    val progress = MutableLiveData<Float>()
}
