/*
 * Holds the settings that bindAdapter reads once. Every field starts as null, and a null field is
 * skipped; a null layoutManger falls back to a vertical LinearLayoutManager. onBindView and
 * onItemClick only assign bindView and onItemClickListener, so a later call replaces an earlier
 * one.
 */
package com.lanrania.lib_base.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * bindAdapter 的配置：布局管理器、条目绑定、点击、间距、头尾部。T 为数据，VB 为条目绑定。
 */
class BindViewAdapterConfig<T, VB : ViewBinding> {
    var layoutManger: RecyclerView.LayoutManager? = null
    var bindView: ((VB, T, Int) -> Unit)? = null
    /**
     * Runs after bindView for the same row, and receives the holder instead of the index.
     */
    var bindView2: ((RecyclerView.ViewHolder, VB, T) -> Unit)? = null
    var onItemClickListener: ((VB, T, Int) -> Unit)? = null
    var onItemLongClickListener: ((VB, T, Int) -> Unit)? = null
    var itemDecorationBlock: ((Rect, View, RecyclerView, RecyclerView.State) -> Unit)? = null
    var headerViewBinding: ViewBinding? = null
    var footerViewBinding: ViewBinding? = null

    fun onBindView(block: (VB, T, Int) -> Unit) {
        bindView = block
    }

    fun onItemClick(block: (VB, T, Int) -> Unit) {
        onItemClickListener = block
    }
}
