package com.github.shadowsocks.utils

import androidx.recyclerview.widget.SortedList

object SortedListUtils {
    /**
     * A read-only view of the list in its sorted order; later changes to the list show through.
     */
    @JvmStatic
    fun <T> asIterable(list: SortedList<T>): Iterable<T> = object : AbstractList<T>() {
        // Size and elements are read from the list on each call; nothing is copied.
        override val size: Int get() = list.size()

        override fun get(index: Int): T = list.get(index)
    }
}
