/*
 * Installs a ViewBinding-based list adapter on a RecyclerView from one config. The two reified
 * overloads capture VB's class and pass it to the internal builder. The builder finds VB's static
 * inflate method by reflection and creates an anonymous ViewBindAdapter that inflates item rows
 * with it. It then applies the config in order: item decoration, layout manager, adapter, then the
 * header and footer rows.
 */
package com.lanrania.lib_base.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 按配置为 RecyclerView 建立 ViewBindAdapter 并设置；条目绑定由 VB 的静态 inflate 方法创建。
 */
inline fun <T : Any, reified VB : ViewBinding> RecyclerView.bindAdapter(
    config: BindViewAdapterConfig<T, VB>
): ViewBindAdapter<T, VB> = bindAdapter(config, VB::class.java)

/**
 * Builder-style overload: starts from an empty config, applies the block to it, and continues
 * exactly as the config overload does.
 */
inline fun <T : Any, reified VB : ViewBinding> RecyclerView.bindAdapter(
    block: BindViewAdapterConfig<T, VB>.() -> Unit
): ViewBindAdapter<T, VB> = bindAdapter(BindViewAdapterConfig<T, VB>().apply(block), VB::class.java)

@PublishedApi
internal fun <T : Any, VB : ViewBinding> RecyclerView.bindAdapter(
    adapterConfig: BindViewAdapterConfig<T, VB>,
    bindingClass: Class<VB>
): ViewBindAdapter<T, VB> {
    val recyclerView = this
    // Generated binding classes expose a static inflate(LayoutInflater, ViewGroup, boolean). It is
    // looked up once per bindAdapter call, and a class without it throws NoSuchMethodException
    // here, before any row exists.
    val inflate = bindingClass.getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    )
    val adapter = object : ViewBindAdapter<T, VB>(DefaultDiffCallback()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == TYPE_HEADER) {
                return HeaderViewHolder(headerViewBinding!!)
            }
            if (viewType == TYPE_FOOTER) {
                return FooterViewHolder(footerViewBinding!!)
            }
            // The null receiver is used because inflate is static. attachToParent is false because
            // the RecyclerView attaches the row itself.
            val itemBinding = bindingClass.cast(inflate.invoke(null, LayoutInflater.from(recyclerView.context), parent, false))!!
            return ViewBindViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header and footer rows show the config's bindings as they are, so there is nothing
            // to bind for them.
            if (getItemViewType(holder.layoutPosition) != TYPE_NORMAL) {
                return
            }
            // The header takes layout position 0, so data indexes shift down by one. For example,
            // with a header, layout position 1 binds item 0.
            val index = if (headerViewBinding != null) holder.layoutPosition - 1 else holder.layoutPosition
            @Suppress("UNCHECKED_CAST")
            val viewHolder = holder as ViewBindViewHolder<VB>
            adapterConfig.bindView?.invoke(viewHolder.bindView, getItem(index), index)
            adapterConfig.bindView2?.invoke(holder, viewHolder.bindView, getItem(index))
            holder.itemView.setOnClickListener {
                // The index is recomputed from the holder's position at click time, so a row that
                // has moved since it was bound reports the item it now shows.
                val clickIndex = if (headerViewBinding != null) viewHolder.layoutPosition - 1 else viewHolder.layoutPosition
                adapterConfig.onItemClickListener?.invoke(viewHolder.bindView, getItem(clickIndex), clickIndex)
            }
            holder.itemView.setOnLongClickListener {
                val clickIndex = if (headerViewBinding != null) viewHolder.layoutPosition - 1 else viewHolder.layoutPosition
                adapterConfig.onItemLongClickListener?.invoke(viewHolder.bindView, getItem(clickIndex), clickIndex)
                // Returning true consumes the long press, so no ordinary click fires after it.
                true
            }
        }
    }
    val itemDecorationBlock = adapterConfig.itemDecorationBlock
    if (itemDecorationBlock != null) {
        // The decoration at index 0 is removed before the new one is added. Calling bindAdapter
        // again on the same RecyclerView therefore replaces that earlier decoration instead of
        // stacking offsets.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0))
        }
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                itemDecorationBlock.invoke(outRect, view, parent, state)
            }
        })
    }
    // Without a configured layout manager the list falls back to a vertical LinearLayoutManager.
    recyclerView.layoutManager = adapterConfig.layoutManger ?: LinearLayoutManager(recyclerView.context)
    recyclerView.adapter = adapter
    // The header and footer are added only after the adapter is attached. Each addHeader or
    // addFooter call triggers a full notifyDataSetChanged.
    adapterConfig.headerViewBinding?.let { adapter.addHeader(it) }
    adapterConfig.footerViewBinding?.let { adapter.addFooter(it) }
    return adapter
}
