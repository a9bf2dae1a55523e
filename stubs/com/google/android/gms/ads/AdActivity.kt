// Stand-in for the ad SDK's full-screen ad activity: shows the ad handed over in `pending`, reports
// its impression when created, a click when tapped, and its dismissal when destroyed.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import sdk.FullScreenAd

class AdActivity : Activity() {

    private var ad: FullScreenAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ad = pending
        pending = null
        setContentView(TextView(this).apply {
            text = "Test ad (${ad?.adUnit})"
            setOnClickListener { ad?.listener?.onClicked() }
        })
        ad?.listener?.onShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        ad?.listener?.onDismissed()
    }

    companion object {
        /** The ad the next AdActivity shows. */
        var pending: FullScreenAd? = null
    }
}
