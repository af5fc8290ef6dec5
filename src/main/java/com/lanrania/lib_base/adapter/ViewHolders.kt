/*
 * Holders for the three row types. Header and footer holders keep only the root view, while item
 * holders keep the binding that bind and click callbacks receive.
 */
package com.lanrania.lib_base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class HeaderViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

class FooterViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

class ViewBindViewHolder<VB : ViewBinding>(val bindView: VB) : RecyclerView.ViewHolder(bindView.root)
