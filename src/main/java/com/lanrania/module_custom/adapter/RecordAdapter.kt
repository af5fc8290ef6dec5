/*
 * Shows a list of RecordItem entries as cards inflated from ItemRecordGridBinding and routes user
 * actions back to the caller through four nullable callback properties. All rows are read from the
 * private dataList, and setData, addData, removeData and updateData change it and send the
 * matching RecyclerView notification. onBindViewHolder passes each item and its current index to
 * RecordViewHolder.bind. bind loads the thumbnail with Glide, fills the text views and sets every
 * click listener so that it captures that item and index. The favorite callback only runs after a
 * short scale animation has finished.
 */
package com.lanrania.module_custom.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.ItemRecordGridBinding
import com.lanrania.module_custom.entity.RecordItem

class RecordAdapter : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {

    /**
     * The only backing list for the rows; it should be changed only through the methods below so
     * that the RecyclerView notifications stay in step with its contents.
     */
    private val dataList = mutableListOf<RecordItem>()

    /**
     * Each callback gets the item and the position captured at bind time; while a callback is
     * null, its click does nothing.
     */
    var onDeleteClickListener: ((RecordItem, Int) -> Unit)? = null
    var onItemClickListener: ((RecordItem, Int) -> Unit)? = null
    // 收藏按钮点击监听
    var onFavoriteClickListener: ((RecordItem, Int) -> Unit)? = null
    // 编辑备注/更多菜单点击监听
    var onNoteClickListener: ((RecordItem, Int) -> Unit)? = null

    /**
     * Copies the elements into dataList, so later changes to the caller's list are not shown until
     * setData is called again; notifyDataSetChanged rebinds every row.
     */
    fun setData(list: List<RecordItem>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(item: RecordItem) {
        dataList.add(item)
        // After the add, the new item is the last index: with 3 items the size becomes 4 and index
        // 3 is reported as inserted.
        notifyItemInserted(dataList.size - 1)
    }

    fun removeData(position: Int) {
        // A position outside the list is ignored without an error.
        if (position in 0 until dataList.size) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
            // Rows after the removed one must rebind because their click listeners hold the old
            // index; removing index 2 of 5 leaves 4 items and rebinds the range starting at 2 with
            // count 2.
            notifyItemRangeChanged(position, dataList.size - position)
        }
    }

    /**
     * 更新某一项数据（刷新单个）
     */
    fun updateData(position: Int, item: RecordItem) {
        if (position in 0 until dataList.size) {
            dataList[position] = item
            // Only this row rebinds; the positions held by the other rows stay valid because the
            // list size is unchanged.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding = ItemRecordGridBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RecordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        // Skips binding when the position is past the end of the list.
        if (position < dataList.size) {
            holder.bind(dataList[position], position)
        }
    }

    override fun getItemCount(): Int = dataList.size

    inner class RecordViewHolder(private val binding: ItemRecordGridBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every listener is set again on each bind, so a recycled holder drops the lambdas of the
         * item it showed before.
         */
        fun bind(item: RecordItem, position: Int) {
            // 1. 加载缩略图
            when (item.type) {
                // MATERIAL thumbnails are looked up in the app assets; RECORD thumbnails load
                // straight from thumbnailPath and show a system placeholder if loading fails.
                RecordItem.RecordType.MATERIAL -> loadMaterialImage(item)
                RecordItem.RecordType.RECORD -> {
                    Glide.with(binding.root.context)
                        .load(item.thumbnailPath)
                        .centerCrop()
                        .error(android.R.drawable.ic_menu_report_image)
                        .into(binding.ivThumbnail)
                }
            }

            // 2. 设置标题和时间显示
            binding.tvStartTime.text = when (item.type) {
                RecordItem.RecordType.MATERIAL -> item.title
                // Record rows show a fixed label instead of the item's title.
                RecordItem.RecordType.RECORD -> "素描记录"
            }
            binding.tvRecentTime.text = when (item.type) {
                RecordItem.RecordType.MATERIAL -> item.time
                RecordItem.RecordType.RECORD -> item.time
            }

            if (item.note.isNotEmpty()) {
                binding.tvNoteContent.visibility = View.VISIBLE
                binding.tvNoteContent.text = "📝 ${item.note}"
            } else {
                // GONE also removes the space the note would take, so cards without a note are
                // shorter.
                binding.tvNoteContent.visibility = View.GONE
            }

            // The star is set to the selected icon for every item, whatever the item's state.
            binding.ivFavorite.setImageResource(R.mipmap.icon_star_sel)

            binding.ivFavorite.setOnClickListener {
                // The callback is deferred until the animation's end, about 300 ms after the tap.
                playStarAnimation(binding.ivFavorite) {
                    onFavoriteClickListener?.invoke(item, position)
                }
            }

            binding.root.setOnClickListener {
                onItemClickListener?.invoke(item, position)
            }

            // A long press opens the same note action; returning true consumes the event, so no
            // normal click follows it.
            binding.root.setOnLongClickListener {
                onNoteClickListener?.invoke(item, position)
                true
            }

            binding.btnMore.setOnClickListener { view ->
                showMoreMenu(view, item, position)
            }

            binding.btnNote.setOnClickListener {
                onNoteClickListener?.invoke(item, position)
            }

            binding.btnDelete.setOnClickListener {
                onDeleteClickListener?.invoke(item, position)
            }
        }

        private fun playStarAnimation(view: View, onEnd: () -> Unit) {
            // Both axes grow from 1 to 1.5, shrink to 0.8 and return to 1, so the view ends at its
            // normal size.
            val scaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f)
            val scaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f)

            val scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 0.8f)
            val scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 0.8f)

            val restoreX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f)
            val restoreY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f)

            val scaleUpSet = AnimatorSet().apply {
                playTogether(scaleUpX, scaleUpY)
                duration = 120
            }

            val scaleDownSet = AnimatorSet().apply {
                playTogether(scaleDownX, scaleDownY)
                duration = 100
            }

            val restoreSet = AnimatorSet().apply {
                playTogether(restoreX, restoreY)
                duration = 80
            }

            val fullSet = AnimatorSet().apply {
                // The three stages run one after another: 120 + 100 + 80 = 300 ms in total.
                playSequentially(scaleUpSet, scaleDownSet, restoreSet)
            }

            fullSet.start()
            fullSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
        }

        /**
         * 显示更多操作菜单
         */
        private fun showMoreMenu(anchor: View, item: RecordItem, position: Int) {
            val popupMenu = PopupMenu(binding.root.context, anchor)
            // Items 1 and 2 are matched by these ids in the click listener below; the third
            // argument sets their display order.
            popupMenu.menu.add(0, 1, 0, "编辑备注")
            popupMenu.menu.add(0, 2, 1, "删除收藏")

            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    1 -> {
                        onNoteClickListener?.invoke(item, position)
                        true
                    }
                    2 -> {
                        onDeleteClickListener?.invoke(item, position)
                        true
                    }
                    else -> false
                }
            }
            popupMenu.show()
        }

        /**
         * 根据id加载本地图片
         * id格式："sanguo_lvbu" -> 尝试加载 draw_res/sanguo/lvbu
         */
        private fun loadMaterialImage(item: RecordItem) {
            val context = binding.root.context
            // limit = 2 splits only at the first underscore, so an id like "a_b_c" gives category
            // "a" and file name "b_c"; an id with no underscore gives one part and falls back to
            // thumbnailPath.
            val parts = item.id.split("_", limit = 2)
            if (parts.size != 2) {
                Glide.with(context)
                    .load(item.thumbnailPath)
                    .centerCrop()
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(binding.ivThumbnail)
                return
            }
            val (category, fileName) = parts
            // 尝试从对应分类目录加载
            val imagePath = "file:///android_asset/draw_res/$category/$fileName"
            // 也尝试直接从根目录加载
            val fallbackPath = "file:///android_asset/draw_res/$fileName"

            // 先尝试加载分类目录下的图片
            try {
                // assets.list returns the entry names of that asset folder and can throw, which is
                // why it sits in try; the file name from the id has to equal an entry name exactly
                // to count as found.
                val categoryFiles = context.assets.list("draw_res/$category")
                if (categoryFiles?.contains(fileName) == true) {
                    Glide.with(context)
                        .load(imagePath)
                        .centerCrop()
                        .error(android.R.drawable.ic_menu_report_image)
                        .into(binding.ivThumbnail)
                    // Returning here stops the root-folder load below from starting a second
                    // request for the same ImageView.
                    return
                }
                // 回退到根目录
                Glide.with(context)
                    .load(fallbackPath)
                    .centerCrop()
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(binding.ivThumbnail)
            } catch (e: Exception) {
                // 读取目录失败时按分类目录路径加载
                Glide.with(context)
                    .load(imagePath)
                    .centerCrop()
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(binding.ivThumbnail)
            }
        }
    }
}
