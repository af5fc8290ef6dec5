/*
 * Uses equals for both checks, so an edited item counts as a removal plus an insertion, not a
 * change.
 */
package com.lanrania.lib_base.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * 以 equals 比较新旧条目。
 */
class DefaultDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
