// Stand-in for the BRV RecyclerView library (com.drake.brv, not on Maven Central): its ItemExpand
// interface, for a model whose sublist rows show under it while it is expanded.
package com.drake.brv.item

interface ItemExpand {
    /** Whether the sublist rows are shown. */
    var itemExpand: Boolean

    fun getItemSublist(): List<Any?>?
}
