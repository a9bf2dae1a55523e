package com.ex.ghost.hola

import app.ad.AdShowerBase
import app.ad.manager
import android.animation.ValueAnimator
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.ui.base.BindingActivity
import app.ui.base.BindingViewModelActivity
import common.ResultCallback
import com.ex.ghost.main.MainActivity
import com.ghostlink.rocketspeed.R
import app.databinding.ActivityHolaBinding
import ext.cancelAnimator
import ext.isActivityExists
import ext.startActivityOf
import viewmodel.HolaViewModel

/**
 * Splash screen that requests an open ad and runs a ten-second progress animation, then leaves for
 * MainActivity after the ad is dismissed, when ads are limited, or when the animation ends.
 */
class HolaActivity :
    BindingViewModelActivity<HolaViewModel, ActivityHolaBinding>(R.layout.activity_hola),
    ResultCallback<Any?>,
    AdShowerBase.AdComponent {

    /**
     * Counts 0 to 100, and each step both feeds the view model's progress and decides when to
     * leave.
     */
    private val animator by lazy {
        ValueAnimator.ofInt(0, 100)
    }

    /**
     * Setting true starts MainActivity unless one already exists, then finishes; LiveData delivers
     * it only while this screen is at least started.
     */
    private val finishSignal = MutableLiveData<Boolean>()
    /**
     * Ad delivered by onResult, null until loaded and cleared after dismissal.
     */
    private var pendingAd: Any? = null

    override val activity: BindingActivity<*> get() {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishSignal.observe(this) {
            if (it) {
                if (!isActivityExists(MainActivity::class.java)) {
                    startActivityOf(MainActivity::class.java)
                }
                finish()
            }
        }
        /**
         * 请求开屏广告，加载完成后回调onResult
         */
        manager.requestOpenAd(this)
        animator.run {
            duration = 10_000L
            addUpdateListener {
                viewModel.progress.value = (it.animatedValue as Int).toFloat()
                // Scales 0–100 to 0–10, e.g. value 37 gives 3.7, truncated to 3.
                val percent = (it.animatedValue as Int)
                    .toFloat() / 100 * 10
                // 进度在10%到90%之间时，受限则直接结束，已有广告则展示
                when {
                    // Values 10 through 99 land here, so during the first second (values 0–9)
                    // nothing finishes or shows, leaving time for the ad request.
                    percent.toInt() in 1..9 -> {
                        if (manager.isAdLimited()) {
                            animator.cancelAnimator()
                            viewModel.progress.value = 100f
                            finishSignal.value = true
                        } else if (pendingAd != null) {
                            animator.cancelAnimator()
                            viewModel.progress.value = 100f
                            manager.showOpenAd(this@HolaActivity, pendingAd!!, object : AdShowerBase.AdShowCallback {
                                override fun onAdDismissed() {
                                    pendingAd = null
                                    finishSignal.value = true
                                }
                            })
                        }
                    }
                    // Only value 100, the animation's end, reaches this branch.
                    percent.toInt() >= 10 -> {
                        finishSignal.value = true
                    }
                }
            }
            start()
        }
    }

    override fun viewModelClass(): Class<HolaViewModel> {
        return HolaViewModel::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        animator.cancelAnimator()
        manager.removeOpenCallback(this)
    }

    /**
     * Pausing holds the countdown while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        animator.pause()
    }

    override fun onResume() {
        super.onResume()
        animator.resume()
    }

    /**
     * 获取广告完毕
     */
    override fun onResult(ad: Any?) {
        // Stored only; the next animator update in the 1..9 window shows it.
        pendingAd = ad
        manager.removeOpenCallback(this)
    }

    /**
     * Left empty so back press does nothing during the splash.
     */
    override fun onBackPressed() {
    }
}
