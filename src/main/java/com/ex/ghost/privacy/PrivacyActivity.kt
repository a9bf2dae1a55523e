/*
 * Shows the privacy policy in a web screen. onCreate gives the WebViewModel's url the privacy_url
 * string resource, and tapping the image view finishes the activity.
 */
package com.ex.ghost.privacy

import android.os.Bundle
import app.databinding.WebScreenBinding
import app.ui.base.BindingViewModelActivity
import app.web.WebViewModel
import com.ghostlink.rocketspeed.R

/**
 * The privacy policy page, opened from the main screen's drawer.
 */
class PrivacyActivity : BindingViewModelActivity<WebViewModel, WebScreenBinding>(R.layout.activity_privacy) {

    override fun viewModelClass(): Class<WebViewModel> {
        return WebViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.url.value = getString(R.string.privacy_url)
        binding.imageView.setOnClickListener { finish() }
    }
}
