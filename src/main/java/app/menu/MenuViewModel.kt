package app.menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The main screen's state. title is the current server's country (it picks the flag), subtitle
 * its name, state the connection state text, progress 0 to 100 while a switch runs. visible shows
 * the connect button and its animation.
 */
class MenuViewModel : ViewModel() {
    /**
     * Starts true so the connect button shows before any state is pushed.
     */
    val visible = MutableLiveData(true)
    val title = MutableLiveData<String>()
    val state = MutableLiveData<String>()
    val subtitle = MutableLiveData<String>()
    /**
     * Null until first set. MainActivity's loop reads null as 0.
     */
    val progress = MutableLiveData<Float>()
}
