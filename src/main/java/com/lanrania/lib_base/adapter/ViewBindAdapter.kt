/*
 * ListAdapter that can put one header row before its items and one footer row after them.
 * Positions count those extra rows, and the view type marks which row is which. Callers must
 * offset item indexes by the header themselves.
 */
package com.lanrania.lib_base.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 基于 ViewBinding 的列表适配器，可带一个头部行和一个尾部行。
 */
abstract class ViewBindAdapter<T, VB : ViewBinding>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_HEADER = 1
        const val TYPE_FOOTER = 2
    }

    /**
     * Only addHeader and addFooter can set these fields; nothing here clears them.
     */
    var headerViewBinding: ViewBinding? = null
        private set
    var footerViewBinding: ViewBinding? = null
        private set

    fun addHeader(binding: ViewBinding) {
        headerViewBinding = binding
        notifyDataSetChanged()
    }

    fun addFooter(binding: ViewBinding) {
        footerViewBinding = binding
        notifyDataSetChanged()
    }

    /**
     * With 3 items, a header and a footer, the count is 5. Position 0 is the header, 4 is the
     * footer, and 1 to 3 are items.
     */
    override fun getItemCount(): Int =
        super.getItemCount() + (if (headerViewBinding != null) 1 else 0) + (if (footerViewBinding != null) 1 else 0)

    override fun getItemViewType(position: Int): Int = when {
        headerViewBinding != null && position == 0 -> TYPE_HEADER
        // The header is tested first. With both rows present and an empty list, position 0 is the
        // header and position 1 is the footer.
        footerViewBinding != null && position == itemCount - 1 -> TYPE_FOOTER
        else -> TYPE_NORMAL
    }
}
