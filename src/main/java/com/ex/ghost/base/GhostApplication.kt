package com.ex.ghost.base

import android.app.Application
import callback.CalledAdListener
import com.tencent.mmkv.MMKV
import crash.CrashHandler
import ext.ghostApp
import ext.isNetworkAvailable
import r9.b_2
import server.LineData
import special.SpecialHelper

@Suppress("unused")
class GhostApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Runs before the network check, so crash capture is active even offline.
        CrashHandler.capture(this, null)
        // With no network nothing below runs, including setting ghostApp and ad setup.
        if (!isNetworkAvailable()) return
        ghostApp = this
        // MMKV
        MMKV.initialize(this)
        b_2.a(r9.a_2.a, this)
        // registerCallbacks reads ghostApp, so it must be set before.
        AppStateMonitor.registerCallbacks()
        LineData.initialize()
        SpecialHelper.handleSpecial(1)
        CalledAdListener.getInstance().init()

        // 初始化广告
        val manager = app.ad.manager
        manager.init(this)
        manager.preloadOpenAd()
        manager.preloadSafeAd()
        manager.preloadMainAd()
        manager.preloadSuggestAd()
    }

    companion object

}
