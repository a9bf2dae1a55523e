/*
 * Gathers top-level helpers and extensions that wrap the Blankj utility library, Android framework
 * calls and org.json parsing for the rest of the app. Most are independent one-line delegations.
 * The only shared state is ghostApp, which must be assigned before getDrawable or setCountryFlag
 * runs. The JSON helpers never throw: on any failure they return a default or an empty list. The
 * time helpers turn millisecond Longs into display strings.
 */
package ext

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.ex.ghost.base.GhostApplication
import com.ghostlink.rocketspeed.R

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.BarUtils

// Provide extra utils

fun Activity.showToast(content: String) {
    ToastUtils.showShort(content)
}

/**
 * Activity is alive
 */
fun <T : Activity> isActivityExists(clazz: Class<T>) = ActivityUtils.isActivityExistsInStack(clazz)

fun <T : Activity> finishActivity(clazz: Class<T>) {
    ActivityUtils.finishActivity(clazz)
}

fun getTopActivity() = ActivityUtils.getTopActivity()
fun Resources.adaptHeight(): Resources = AdaptScreenUtils.adaptHeight(this, 760)

fun <E> MutableList<E>.addIfAbsent(element: E) {
    // The check is a linear equals scan, so this costs O(n) per call and keeps equal elements out
    // even when they are different instances.
    if (element in this) return
    this.add(element)
}

/**
 * Read file as string in Assets
 */
val String.readAssetsAsString: String get() = ResourceUtils.readAssets2String(this)

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException, so app startup
 * has to set it before any drawable lookup.
 */
lateinit var ghostApp: GhostApplication

/**
 * Return the Drawable with resource id
 */
fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(ghostApp, resId)

/**
 * Malformed JSON, a missing key and a non-integer value all fall into the catch and yield default.
 */
fun String.getIntFromJson(key: String, default: Int) = try {
    JSONObject(this).getInt(key)
} catch (_: Exception) {
    default
}

/**
 * Parsing is all-or-nothing: if one array element is not an object or the serializer throws, the
 * whole result becomes an empty list instead of a partial one.
 */
fun <T> String.parseJsonList(key: String, serializer: (JSONObject) -> T) = try {
    JSONObject(this).getJSONArray(key).let { jsA ->
        List(jsA.length()) {
            jsA.getJSONObject(it).let(serializer)
        }
    }
} catch (e: Exception) {
    emptyList()
}

fun String.parseJsonStringList(key: String): List<String> = try {
    JSONObject(this).getJSONArray(key).let { jsA ->
        List(jsA.length()) {
            jsA.getString(it)
        }
    }
} catch (e: Exception) {
    emptyList()
}

fun Long.formatDate(): String = TimeUtils.date2String(Date(this), "yyyy-MM-dd")

fun Long.formatDuration() = run {
    fun padTwoDigits(value: String) = if (value.length != 2) "0$value" else value
    // Each field is taken modulo the next larger unit, so days are dropped. For example, 3723000
    // ms gives 1 h, 2 min and 3 s, which prints as "01:02:03", and 25 hours prints as "01:00:00".
    val seconds = this % 60000 / 1000L
    val minutes = this % 3600000 / 60000L
    val hours = this % 86400000 / 3600000L
    padTwoDigits("$hours") + ":" + padTwoDigits("$minutes") + ":" + padTwoDigits("$seconds")
}

fun String.parseUri(): Uri = Uri.parse(this)

/**
 * remove all listener and cancel animator
 */
fun <T : Animator> T.cancelAnimator() {
    // Listeners are removed first so cancel() does not deliver onAnimationCancel or onAnimationEnd
    // callbacks to them.
    removeAllListeners()
    cancel()
}

fun <T : Activity> Activity.startActivityOf(clazz: Class<T>) = startActivity(
    Intent(this, clazz)
)

fun <T : View> T.resetView() {
    BarUtils.addMarginTopEqualStatusBarHeight(this)
}

/**
 * Launch IO coroutine task
 */
fun launchIoTask(scope: CoroutineScope = GlobalScope, task: () -> Unit) {
    // With the default GlobalScope the task outlives any screen that started it and is not
    // cancelled with it.
    scope.launch(Dispatchers.IO) {
        task.invoke()
    }
}

fun isNetworkAvailable() = NetworkUtils.isConnected()

/**
 * Run function body with exception handler
 */
inline fun runOrHandle(
    eHandler: () -> Unit = {},
    block: () -> Unit
) {
    // Only Exception is caught, so Errors still propagate. The handler is not given the exception.
    try {
        block()
    } catch (e: Exception) {
        eHandler()
    }
}

/**
 * Set status bar light mode
 */
fun Activity.setStatusBarLight(isLightMode: Boolean) {
    BarUtils.setStatusBarLightMode(this, isLightMode)
}

fun <T : ImageView> T.setCountryFlag(name: String?) {
    // Normalising turns input such as "United States" into "unitedstates" before matching. A null
    // name stays null and falls through to the else branch, which also covers unknown countries.
    val normalizedName = name
        ?.lowercase()
        ?.replace(" ", "")

    val resId = when (normalizedName) {
        "unitedstates" -> R.mipmap.unitedstates
        "unitedkingdom" -> R.mipmap.unitedkingdom
        "germany" -> R.mipmap.germany
        "japan" -> R.mipmap.japan
        "canada" -> R.mipmap.canada
        else -> R.mipmap.fast
    }

    setImageDrawable(getDrawable(resId))
}
