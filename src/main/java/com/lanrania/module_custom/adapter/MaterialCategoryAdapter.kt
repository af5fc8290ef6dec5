/*
 * Shows material categories as cards, each with its name, its count and a thumbnail of its first
 * image read from the app's assets. setData replaces the whole list and redraws it, and
 * onBindViewHolder passes each entry to CategoryViewHolder.bind. bind fills the text, loads the
 * thumbnail with Glide and sets the click handlers. The handlers read the two nullable listener
 * fields when a click happens, so those fields can be set or replaced after setData.
 */
package com.lanrania.module_custom.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrania.module_custom.databinding.ItemCategoryWithImagesBinding
import com.lanrania.module_custom.entity.MaterialCategoryEntity

/**
 * 素材分类适配器
 * 显示分类名称、素材数量和第一张素材小图
 */
class MaterialCategoryAdapter(
    private val context: Context,
    private val assetsPath: String = "draw_res"
) : RecyclerView.Adapter<MaterialCategoryAdapter.CategoryViewHolder>() {

    /**
     * Owned by the adapter and changed only through setData, so getItemCount and onBindViewHolder
     * always see the same list.
     */
    private val dataList = mutableListOf<MaterialCategoryEntity>()

    var onCategoryClickListener: ((String) -> Unit)? = null  // 点击分类名称或分类卡片
    /**
     * Fires only for categories with at least one image, because bind removes the image click
     * handler when imageList is empty.
     */
    var onImageClickListener: ((String, String) -> Unit)? = null  // 点击图片，(categoryName, imageName)

    /**
     * 设置分类数据
     */
    fun setData(list: List<MaterialCategoryEntity>) {
        Log.d("MaterialCategoryAdapter", "setData 被调用，数据数量: ${list.size}")
        dataList.clear()
        dataList.addAll(list)
        Log.d("MaterialCategoryAdapter", "数据已添加，dataList 大小: ${dataList.size}")
        // The whole list is swapped with no diff, so every visible row is rebound.
        notifyDataSetChanged()
        Log.d("MaterialCategoryAdapter", "notifyDataSetChanged 已调用")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryWithImagesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (position < dataList.size) {
            holder.bind(dataList[position])
        }
    }

    override fun getItemCount(): Int = dataList.size

    inner class CategoryViewHolder(
        private val binding: ItemCategoryWithImagesBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: MaterialCategoryEntity) {
            Log.d("MaterialCategoryAdapter", "绑定数据: ${category.categoryName}, 图片数量: ${category.imageList.size}")
            // 设置分类名称
            binding.tvCategoryName.text = category.categoryName

            // 设置素材数量
            if (category.totalCount > 0) {
                // The count comes from totalCount, not from imageList.size, so the two can differ;
                // for example, 12 gives "12张".
                binding.tvImageCount.text = "${category.totalCount}张"
                binding.tvImageCount.visibility = android.view.View.VISIBLE
            } else {
                // A count of zero or less hides the label.
                binding.tvImageCount.visibility = android.view.View.GONE
            }

            // 加载图片（只显示第一张）
            if (category.imageList.isNotEmpty()) {
                val imageName = category.imageList[0]
                val assetUri = "file:///android_asset/$assetsPath/${category.categoryName}/$imageName"
                Glide.with(context)
                    .load(assetUri)
                    .centerCrop()
                    .into(binding.ivCategoryImage)
                
                // 点击图片，回调分类名称和图片名称
                binding.ivCategoryImage.setOnClickListener {
                    // imageName is captured on each bind, so a recycled holder reports the row it
                    // currently shows.
                    onImageClickListener?.invoke(category.categoryName, imageName)
                }
            } else {
                // Clearing cancels any pending load, so a recycled view cannot later receive the
                // previous category's thumbnail.
                Glide.with(context).clear(binding.ivCategoryImage)
                binding.ivCategoryImage.setImageDrawable(null)
                // 清除复用视图上残留的图片点击事件
                binding.ivCategoryImage.setOnClickListener(null)
                Log.w("MaterialCategoryAdapter", "分类 ${category.categoryName} 没有图片")
            }

            // 设置点击事件（点击分类名称）
            binding.tvCategoryName.setOnClickListener {
                onCategoryClickListener?.invoke(category.categoryName)
            }
            
            // 点击整个分类卡片
            binding.root.setOnClickListener {
                // The card and the name call the same callback with the same category name.
                onCategoryClickListener?.invoke(category.categoryName)
            }
        }
    }
}
