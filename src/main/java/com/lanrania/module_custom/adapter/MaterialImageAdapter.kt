/*
 * Shows image thumbnails for one category, with an optional category tag and an optional favorite
 * star. setData turns each image name into an asset URI and a favorite flag inside an ImageItem.
 * updateFavoriteState and updateFavoriteStates change those flags and notify with
 * PAYLOAD_FAVORITE, so the three-argument onBindViewHolder only swaps the star icon and does not
 * reload the image. The star appears only when onFavoriteClick is supplied. A click on it flips
 * the item's flag locally before reporting the new state.
 */
package com.lanrania.module_custom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.ItemMaterialImageBinding

/**
 * 素材图片适配器
 * 显示图片，根据参数决定是否显示标签
 */
class MaterialImageAdapter(
    private val context: Context,
    private val assetsPath: String = "draw_res",
    private val onImageClick: (String, String) -> Unit,  // (categoryName, imageName)
    private val showTag: Boolean = false,
    private val onFavoriteClick: ((String, String, Boolean) -> Unit)? = null  // (categoryName, imageName, isFavorite)
) : RecyclerView.Adapter<MaterialImageAdapter.ImageViewHolder>() {

    companion object {
        /**
         * The partial bind checks for this key to choose an icon-only update.
         */
        private const val PAYLOAD_FAVORITE = "favorite"
    }

    private val items = mutableListOf<ImageItem>()
    /**
     * Shared by every row for the tag text and the callbacks; it stays empty until setData runs.
     */
    private var categoryName: String = ""

    /**
     * isFavorite is changed in place by the update methods and by star clicks, so the items list
     * holds the state that a full rebind shows.
     */
    data class ImageItem(
        val imageName: String,
        val assetUri: String,
        var isFavorite: Boolean = false
    )

    /**
     * 设置图片数据
     * @param images 图片名称列表（不含路径）
     * @param category 分类名称
     * @param favoriteSet 收藏的图片集合（imageName集合）
     */
    fun setData(images: List<String>, category: String, favoriteSet: Set<String> = emptySet()) {
        this.categoryName = category
        this.items.clear()
        // 获取该分类的图片列表（用于优先使用分类目录下的图片）
        val categoryImages = try {
            // If the listing returns null or throws, the set is empty and every image resolves to
            // the asset root.
            context.assets.list("$assetsPath/$category")?.toHashSet() ?: emptySet()
        } catch (e: Exception) {
            emptySet<String>()
        }
        
        /**
         * For example, with category animals whose folder holds only cat.png, cat.png maps to
         * draw_res/animals/cat.png and dog.png maps to draw_res/dog.png.
         */
        images.forEach { imageName ->
            // 优先使用分类目录下的图片，如果没有找到则从根目录载入
            val assetUri = if (categoryImages.contains(imageName)) {
                "file:///android_asset/$assetsPath/$category/$imageName"
            } else {
                "file:///android_asset/$assetsPath/$imageName"
            }
            // 检查该图片是否在收藏列表中
            val isFavorite = favoriteSet.contains(imageName)
            // Input order is kept, and a duplicate name adds a duplicate row.
            this.items.add(ImageItem(imageName, assetUri, isFavorite))
        }
        notifyDataSetChanged()
    }
    
    /**
     * 更新指定图片的收藏状态
     */
    fun updateFavoriteState(imageName: String, isFavorite: Boolean) {
        // Only the first row with this name is updated. A name that is not in the list is ignored.
        val position = items.indexOfFirst { it.imageName == imageName }
        if (position >= 0) {
            items[position].isFavorite = isFavorite
            // 使用 payload 进行增量更新
            notifyItemChanged(position, PAYLOAD_FAVORITE)
        }
    }
    
    /**
     * 批量更新收藏状态
     */
    fun updateFavoriteStates(favoriteSet: Set<String>) {
        items.forEachIndexed { index, item ->
            val isFavorite = favoriteSet.contains(item.imageName)
            // Only rows whose flag actually changes are notified, so a host echoing back a state
            // already set by a star click causes no rebind.
            if (item.isFavorite != isFavorite) {
                item.isFavorite = isFavorite
                // 使用 payload 进行增量更新
                notifyItemChanged(index, PAYLOAD_FAVORITE)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemMaterialImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        if (position < items.size) {
            holder.bind(items[position])
        }
    }
    
    /**
     * 支持 payload 的增量更新，用于收藏状态变化
     */
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int, payloads: MutableList<Any>) {
        // If the favorite key is among the payloads, only the icon is refreshed without animation.
        if (payloads.contains(PAYLOAD_FAVORITE) && position < items.size) {
            // 只更新收藏图标状态，不重新加载图片
            holder.updateFavoriteIcon(items[position].isFavorite, animate = false)
        } else {
            // With no matching payload, the base implementation calls the two-argument
            // onBindViewHolder, which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ImageViewHolder(
        private val binding: ItemMaterialImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        internal fun bind(item: ImageItem) {
            // 加载图片
            Glide.with(context)
                .load(item.assetUri)
                .placeholder(android.R.color.darker_gray)
                .error(android.R.drawable.ic_menu_report_image)
                .into(binding.ivMaterial)

            // 根据参数决定是否显示标签
            binding.tvTag.visibility = if (showTag) android.view.View.VISIBLE else android.view.View.GONE
            // Every row shows the same tag text, the adapter's category name.
            if (showTag) {
                binding.tvTag.text = categoryName
            }

            // 设置收藏按钮（如果提供了收藏回调则显示）
            if (onFavoriteClick != null) {
                // Setting the icon without animation here avoids a fade on every scroll or rebind.
                binding.ivFavorite.visibility = android.view.View.VISIBLE
                // 初始化时只设置图标，不播放动画
                updateFavoriteIcon(item.isFavorite, animate = false)
                
                // The listener captures this ImageItem object, so the toggle persists in items
                // across later rebinds.
                binding.ivFavorite.setOnClickListener {
                    val newFavoriteState = !item.isFavorite
                    item.isFavorite = newFavoriteState
                    updateFavoriteIcon(newFavoriteState, animate = true)
                    // The new state is already stored and drawn before the host hears about it.
                    onFavoriteClick.invoke(categoryName, item.imageName, newFavoriteState)
                }
            } else {
                binding.ivFavorite.visibility = android.view.View.GONE
            }

            // 设置点击事件
            binding.ivMaterial.setOnClickListener {
                // The thumbnail and the whole row both report the same category and image name.
                onImageClick(categoryName, item.imageName)
            }

            binding.root.setOnClickListener {
                onImageClick(categoryName, item.imageName)
            }
        }
        
        /**
         * 更新收藏图标
         * @param isFavorite 是否已收藏
         * @param animate 是否播放动画（false 时静默更新）
         */
        fun updateFavoriteIcon(isFavorite: Boolean, animate: Boolean = false) {
            binding.ivFavorite.setImageResource(
                if (isFavorite) R.mipmap.icon_star_sel else R.mipmap.icon_star_unsel
            )
            
            // 仅在需要时播放淡入动画
            if (animate) {
                val animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
                // The fade-in resource's own duration is replaced with 200 ms.
                animation.duration = 200
                binding.ivFavorite.startAnimation(animation)
            }
        }
    }
}
