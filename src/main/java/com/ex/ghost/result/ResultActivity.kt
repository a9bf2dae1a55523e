package com.ex.ghost.result

import android.os.Bundle
import android.view.View
import app.ad.AdShowerBase
import app.databinding.NestedScrollBinding
import app.detail.DetailViewModel
import app.nativead.NativeAdHelper
import app.ui.base.BindingActivity
import app.ui.base.BindingViewModelActivity
import com.ex.ghost.delicate.ConnectionState
import com.ghostlink.rocketspeed.R
import server.ConnectionTimer

/**
 * The outcome of a connect or disconnect: state words, the server's name and flag, the state icon and
 * the connection's time in seconds (extra "time", milliseconds), and a native ad below.
 */
class ResultActivity : BindingViewModelActivity<DetailViewModel, NestedScrollBinding>(R.layout.activity_result),
    AdShowerBase.ViewAdComponent {

    /**
     * The ad code reaches this activity through this property.
     */
    override val activity: BindingActivity<*> get() = this

    /** Where the native ad shows. */
    override val view: View get() = binding.adBinding.root

    /**
     * Ad location for this screen's native ad; its start, resume and stop follow this activity's
     * lifecycle.
     */
    private val nativeAd = NativeAdHelper("GhostL_suggest")

    override fun viewModelClass(): Class<DetailViewModel> {
        return DetailViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val server = ConnectionTimer.currentServer
        // Any state other than Connected shows the stopped icon.
        val connected = ConnectionTimer.state == ConnectionState.Connected
        // The subtitle is the enum constant's name as written.
        viewModel.subtitle.value = ConnectionTimer.state.name
        viewModel.title.value = server.name
        viewModel.description.value = server.country
        viewModel.icon.value = getDrawable(if (connected) R.mipmap.state_connected else R.mipmap.state_stopped)
        // The extra is milliseconds shown as whole seconds, e.g. 90500 becomes 90; a missing extra
        // gives 0.
        viewModel.count.value = intent.getLongExtra("time", 0L) / 1000
        binding.imageView.setOnClickListener { finish() }
    }

    override fun onStart() {
        super.onStart()
        nativeAd.onStart()
    }

    override fun onResume() {
        super.onResume()
        nativeAd.onResume(this)
    }

    override fun onStop() {
        super.onStop()
        nativeAd.onStop()
    }
}
