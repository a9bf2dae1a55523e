// Stand-in for the BRV RecyclerView library (com.drake.brv, not on Maven Central): its
// BindingAdapter, the members the app calls. Each model's class picks its row layout; rows are
// data-bound with the model as variable 1. Expanding an ItemExpand model puts its sublist after it.
package com.drake.brv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.item.ItemExpand

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    private val typeLayouts = mutableMapOf<Class<*>, Int>()
    private val clickListeners = mutableMapOf<Int, BindingViewHolder.() -> Unit>()
    private val list = mutableListOf<Any?>()

    /** Expanding one model collapses any other expanded one. */
    var singleExpandMode = false

    var models: List<Any?>?
        get() = list
        set(value) {
            list.clear()
            value?.let { list.addAll(it) }
            notifyDataSetChanged()
        }

    /** Models of class M are shown with the given layout. */
    inline fun <reified M> addType(@LayoutRes layout: Int) {
        addType(M::class.java, layout)
    }

    fun addType(clazz: Class<*>, @LayoutRes layout: Int) {
        typeLayouts[clazz] = layout
    }

    /** A click on the view with this id in a row runs the block on the row's holder. */
    fun onFastClick(@IdRes id: Int, block: BindingViewHolder.() -> Unit) {
        clickListeners[id] = block
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int): Int {
        val model = list[position]
        return model?.let { typeLayouts[it.javaClass] }
            ?: throw IllegalStateException("No layout added for ${model?.javaClass?.name}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        val holder = BindingViewHolder(binding)
        for ((id, block) in clickListeners) {
            binding.root.findViewById<View>(id)?.setOnClickListener { holder.block() }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.setVariable(1, list[position])
        holder.binding.executePendingBindings()
    }

    private fun expandOrCollapse(position: Int) {
        val item = list[position] as ItemExpand
        if (item.itemExpand) {
            collapse(position)
            return
        }
        var groupPosition = position
        if (singleExpandMode) {
            val other = list.indexOfFirst { it is ItemExpand && it !== item && it.itemExpand }
            if (other >= 0) {
                val removed = collapse(other)
                if (other < groupPosition) groupPosition -= removed
            }
        }
        val sublist = item.getItemSublist().orEmpty()
        list.addAll(groupPosition + 1, sublist)
        item.itemExpand = true
        notifyItemChanged(groupPosition)
        notifyItemRangeInserted(groupPosition + 1, sublist.size)
    }

    /** Takes the sublist rows out from after the model at position; gives how many went. */
    private fun collapse(position: Int): Int {
        val item = list[position] as ItemExpand
        val count = item.getItemSublist()?.size ?: 0
        repeat(count) { list.removeAt(position + 1) }
        item.itemExpand = false
        notifyItemChanged(position)
        notifyItemRangeRemoved(position + 1, count)
        return count
    }

    inner class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = list[bindingAdapterPosition] as M

        /** Expands this row's model, or collapses it when it is expanded. */
        fun expandOrCollapse() {
            expandOrCollapse(bindingAdapterPosition)
        }
    }
}
