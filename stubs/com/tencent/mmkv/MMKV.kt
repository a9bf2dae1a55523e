// Stand-in for Tencent's MMKV (com.tencent:mmkv): its native library can't load on a JVM host.
package com.tencent.mmkv

import android.content.Context

object MMKV {
    /**
     * Does nothing here, whereas MMKV's initialize loads its native library and returns its root
     * directory.
     */
    fun initialize(context: Context) {}
}
