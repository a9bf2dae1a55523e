/*
 * Tracks whether the app is visible by counting started activities, and reacts to leaving and
 * returning. A stop that brings the count to zero notifies listeners and schedules a main-thread
 * job that, after 3 seconds, marks the app as backgrounded and finishes HolaActivity and
 * AdActivity. Any activity start cancels that job. Only if the job already ran does the start
 * preload the open ad, show HolaActivity over the top activity when MainActivity exists, and
 * notify listeners. registerCallbacks must run for counting to begin.
 */
package com.ex.ghost.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ad.manager
import com.ex.ghost.hola.HolaActivity
import com.ex.ghost.main.MainActivity
import com.google.android.gms.ads.AdActivity
import ext.addIfAbsent
import ext.finishActivity
import ext.getTopActivity
import ext.ghostApp
import ext.isActivityExists
import ext.startActivityOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 监听应用的前台/后台状态
 */
object AppStateMonitor: LifecycleEventObserver {
    private var foregroundCount = 0
    /**
     * The pending job from the last background entry, which the next foreground entry cancels.
     */
    private var delayedTask: Job? = null
    /**
     * Only the delayed job sets this, so it is true on return only after 3 seconds in background.
     * Back after 2 s, the job is cancelled and nothing is shown; back after 5 s, HolaActivity is
     * launched.
     */
    private var appWentToBackground = false
    private val listeners = ArrayList<Listener>()

    private fun onEnterBackground() {
        for (l in listeners) l.onBackground()
        // 处理延迟的任务
        delayedTask = GlobalScope.launch(Dispatchers.Main) {
            delay(3 * 1000L)
            appWentToBackground = true

            // 进入后台3秒后关闭这些界面
            finishActivity(HolaActivity::class.java)
            finishActivity(AdActivity::class.java)
        }
    }

    private fun onEnterForeground() {
        delayedTask?.cancel()
        delayedTask = null
        if (appWentToBackground) {
            // 预加载广告
            manager.preloadOpenAd()
            // 获取到前台之后
            // 启动hola界面
            if (isActivityExists(MainActivity::class.java)) {
                getTopActivity()?.let {
                    it.startActivityOf(HolaActivity::class.java)
                }
            }

            for (l in listeners) l.onForeground()
        }

        // 不论怎样,都需要复原该消息
        appWentToBackground = false
    }

    /**
     * Maps ON_START and ON_STOP to the same handlers the activity counter uses and ignores other
     * events.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            onEnterForeground()
        } else if (event == Lifecycle.Event.ON_STOP) {
            onEnterBackground()
        }
    }

    /**
     * 放到[com.ex.ghost.base.GhostApplication.onCreate]里调用
     */
    fun registerCallbacks() {
        ghostApp.registerActivityLifecycleCallbacks(ActivityCounter())
    }
    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    private class ActivityCounter : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            // Runs on every activity start, not just the first; with the flag already false, this
            // only cancels a pending job.
            foregroundCount++
            onEnterForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            foregroundCount--
            if (foregroundCount <= 0) onEnterBackground()
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    interface Listener {
        fun onForeground()

        fun onBackground()
    }
}
