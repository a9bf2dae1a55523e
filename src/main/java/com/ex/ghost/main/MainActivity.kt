package com.ex.ghost.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import app.ad.AdShowerBase
import app.ad.manager
import app.databinding.MenuScreenBinding
import app.menu.MenuViewModel
import app.nativead.PausableNativeAdHelper
import app.ui.base.BindingActivity
import app.ui.base.BindingViewModelActivity
import com.ex.ghost.delicate.ConnectionState
import com.ex.ghost.delicate.LinesActivity
import com.ex.ghost.privacy.PrivacyActivity
import com.ex.ghost.result.ResultActivity
import com.ghostlink.rocketspeed.R
import common.ResultCallback
import ext.formatDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import server.ConnectionTimer
import tunnel.VpnTunnel

/**
 * The main screen: the current server (flag from its country, its name) and the connection state.
 * The server row opens the lines; the connect button switches the connection, and the end of each
 * switch goes through the safe ad to the result screen. The drawer leads to the privacy policy, and
 * a native ad shows below.
 */
class MainActivity : BindingViewModelActivity<MenuViewModel, MenuScreenBinding>(R.layout.activity_main),
    AdShowerBase.ViewAdComponent, ResultCallback<Any?> {

    override val activity: BindingActivity<*> get() = this

    /** Where the native ad shows. */
    override val view: View get() = binding.adBinding.root

    private val nativeAd = PausableNativeAdHelper("GhostL_main")

    /** The safe ad loaded while a switch runs. */
    private var safeAd: Any? = null

    override fun viewModelClass(): Class<MenuViewModel> {
        return MenuViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // REQUEST_LINES lets onActivityResult pick up the lines screen's answer.
        binding.infoText.setOnClickListener {
            startActivityForResult(Intent(this, LinesActivity::class.java), REQUEST_LINES)
        }
        binding.cardView.setOnClickListener {
            // Taps while connecting or stopping are ignored, so a switch never starts during
            // another.
            when (ConnectionTimer.state) {
                ConnectionState.Stopped -> connect()
                ConnectionState.Connected -> disconnect()
                else -> {}
            }
        }
        binding.ivMore.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        binding.menuBinding.tvPrivacy.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
        lifecycleScope.launch {
            // The switch's progress and the time connected move on while the screen lives.
            while (true) {
                if (switching) {
                    // Adds 10 every 500 ms and wraps at 100: 90 goes to 0, so a full sweep takes 5
                    // seconds.
                    viewModel.progress.value = ((viewModel.progress.value ?: 0f) + 10f) % 100f
                }
                // Emptied when not connected, so no stale time stays on screen.
                binding.tvStateDesc.text =
                    if (ConnectionTimer.state == ConnectionState.Connected) ConnectionTimer.connectedTime().formatDuration() else ""
                delay(500)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        nativeAd.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Another screen may have changed the server or the state meanwhile.
        showState()
        nativeAd.onResume(this)
    }

    override fun onStop() {
        super.onStop()
        nativeAd.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 100 from the lines screen carries an action. Any other result changes
        // nothing.
        if (requestCode != REQUEST_LINES || resultCode != 100) return
        // A missing intent or action does nothing.
        when (data?.getStringExtra("action")) {
            "on" -> connect()
            "off" -> disconnect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a late safe-ad result from reaching this activity after it is gone.
        manager.removeSafeCallback(this)
    }

    /** The safe ad has loaded (null when there is none). */
    override fun onResult(o: Any?) {
        safeAd = o
    }

    private fun connect() {
        startSwitch()
        VpnTunnel.start(ConnectionTimer.currentServer) { onState(it, 0L) }
    }

    private fun disconnect() {
        startSwitch()
        // Read before stopping, so the result screen gets the session's length. connect passes 0.
        val time = ConnectionTimer.connectedTime()
        VpnTunnel.stop { onState(it, time) }
    }

    private fun startSwitch() {
        // Drops an ad left from an earlier switch, so only one loaded for this switch can show.
        safeAd = null
        manager.requestSafeAd(this)
    }

    private fun onState(state: ConnectionState, time: Long) {
        // Stored first, because showState and the switching check both read it.
        ConnectionTimer.state = state
        showState()
        // Intermediate states such as Connecting only refresh the screen.
        if (switching) return
        // The switch has ended: the safe ad, if one loaded, comes before the result screen.
        manager.removeSafeCallback(this)
        // Built before the branch, so the same intent opens with or without an ad.
        val result = Intent(this, ResultActivity::class.java).putExtra("time", time)
        safeAd?.let { ad ->
            safeAd = null
            // The result screen opens from the ad's completion callback rather than straight away.
            manager.showSafeAd(this, ad) { startActivity(result) }
        } ?: startActivity(result)
    }

    private fun showState() {
        val server = ConnectionTimer.currentServer
        viewModel.title.value = server.country
        viewModel.subtitle.value = server.name
        viewModel.state.value = ConnectionTimer.state.name
        // The button hides while a switch runs, since taps then are ignored anyway.
        viewModel.visible.value = !switching
        // During a switch the loop drives progress. Otherwise it snaps to 100 when connected and
        // to 0 for any other state.
        if (!switching) viewModel.progress.value = if (ConnectionTimer.state == ConnectionState.Connected) 100f else 0f
    }

    /**
     * A getter, so each read reflects the current state.
     */
    private val switching
        get() = ConnectionTimer.state == ConnectionState.Connecting || ConnectionTimer.state == ConnectionState.Stopping

    companion object {
        private const val REQUEST_LINES = 1
    }
}
