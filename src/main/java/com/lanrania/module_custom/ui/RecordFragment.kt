/*
 * Shows the user's favorites in a two-column grid, with a horizontal row of filter chips above it.
 * A Flow from MaterialFavoriteDataManager drives the screen: each emission replaces allItems,
 * rebuilds the chips from the distinct sorted titles, then filters and shows either the list or an
 * empty state. A chip tap changes selectedCategory and re-filters the cached items without reading
 * the data source again. Card actions split the item id into two parts for the detail screen or
 * for removal, while note edits pass the whole id. Both adapters are lateinit and set in initView,
 * so the observer started by initData relies on initView having run first.
 */
package com.lanrania.module_custom.ui

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.fragment.BaseFragment
import com.lanrania.module_custom.R
import com.lanrania.module_custom.adapter.RecordAdapter
import com.lanrania.module_custom.databinding.FragmentRecordLayoutBinding
import com.lanrania.module_custom.databinding.ItemChipFilterBinding
import com.lanrania.module_custom.entity.RecordItem
import com.lanrania.module_custom.ui.activity.MaterialDetailActivity
import com.lanrania.module_custom.ui.dialog.DeleteConfirmDialog
import com.lanrania.module_custom.ui.dialog.NoteEditDialog
import com.lanrania.module_custom.utils.MaterialFavoriteDataManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 记录页面
 *
 * 展示收藏列表，支持分类筛选、编辑备注、删除、跳转详情。
 */
class RecordFragment : BaseFragment<FragmentRecordLayoutBinding>() {

    /**
     * Assigned in initView; setData replaces its contents each time a filter result is non-empty.
     */
    private lateinit var recordAdapter: RecordAdapter
    /**
     * Holds "全部" followed by the title tabs; its click handler writes selectedCategory.
     */
    private lateinit var filterAdapter: ViewBindAdapter<String, ItemChipFilterBinding>

    /** 所有收藏数据（未过滤） */
    private var allItems: List<RecordItem> = emptyList()
    /** 当前选中的分类筛选（"全部" 或 具体分类名） */
    private var selectedCategory = "全部"

    override fun createViewBinding(): FragmentRecordLayoutBinding {
        return FragmentRecordLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Wires the grid and its four card callbacks, then the filter row; every callback ignores the
     * position argument.
     */
    override fun initView(containerView: View) {
        binding.apply {
            // 配置 RecyclerView
            rvRecordList.layoutManager = GridLayoutManager(context, 2)
            recordAdapter = RecordAdapter()
            rvRecordList.adapter = recordAdapter

            // 卡片点击 → 跳转素材详情
            recordAdapter.onItemClickListener = { item, _ ->
                if (item.type == RecordItem.RecordType.MATERIAL) {
                    // The id is built as "category_image" by RecordItem.fromMaterialFavorite.
                    // Splitting at the first "_" only gives back both parts when the category
                    // contains no "_"; the image part may contain it.
                    // Example: "图片_a_b" → ["图片", "a_b"].
                    val parts = item.id.split("_", limit = 2)
                    // An id with no "_" splits into one part, so the tap does nothing.
                    if (parts.size == 2) {
                        MaterialDetailActivity.start(requireContext(), parts[0], parts[1])
                    }
                }
            }

            // 备注点击 → 弹出编辑对话框
            recordAdapter.onNoteClickListener = { item, _ ->
                showNoteEditDialog(item)
            }

            // 删除点击 → 弹出确认对话框
            recordAdapter.onDeleteClickListener = { item, _ ->
                showDeleteConfirmDialog(item)
            }

            // 收藏按钮点击 → 取消收藏
            recordAdapter.onFavoriteClickListener = { item, _ ->
                val parts = item.id.split("_", limit = 2)
                if (parts.size == 2) {
                    // Nothing here updates the list; it changes only when the collector in
                    // observeRecordData receives a new emission.
                    MaterialFavoriteDataManager.removeFavoriteAsync(parts[0], parts[1], lifecycleScope)
                }
            }

            // 空状态 → 返回首页
            btnGoHome.setOnClickListener {
                (activity as? TabNavigator)?.switchTab(0)
            }
        }

        // Runs after the adapter setup so filterAdapter exists before any data arrives.
        initFilterAdapter(binding)
    }

    override fun initData() {
        observeRecordData()
    }

    /**
     * 初始化分类筛选适配器。
     */
    private fun initFilterAdapter(binding: FragmentRecordLayoutBinding) {
        // The chip row uses the same String values as both label and filter key.
        filterAdapter = binding.rvCategoryFilter.bindAdapter<String, ItemChipFilterBinding> {
            layoutManger = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            onBindView { bindingItem, data, _ ->
                bindingItem.tvChip.text = data
                // Selection is recomputed from selectedCategory on every bind, so the full refresh
                // on click repaints both the old and the new chip.
                bindingItem.tvChip.setSelected(selectedCategory == data)
                if (selectedCategory == data) {
                    bindingItem.tvChip.setTextColor(Color.WHITE)
                    bindingItem.tvChip.setBackgroundResource(R.drawable.shape_chip_selected)
                } else {
                    bindingItem.tvChip.setTextColor(Color.parseColor("#666666"))
                    bindingItem.tvChip.setBackgroundResource(R.drawable.shape_chip_unselected)
                }
            }
            // Tapping the chip that is already selected still rebinds and re-filters, with the
            // same result.
            onItemClick { _, data, _ ->
                selectedCategory = data
                filterAdapter.notifyDataSetChanged()
                applyFilter()
            }
        }
        // Seeds the row with "全部" alone so it is not blank before the first emission.
        filterAdapter.submitList(mutableListOf("全部"))
    }

    /**
     * 订阅收藏数据变更。
     */
    private fun observeRecordData() {
        // Bound to the view's lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block has no suspension points, so collectLatest cannot cancel it partway; each
            // emission is processed fully.
            MaterialFavoriteDataManager.getAllFavoritesFlow().collectLatest { allDbItems ->
                allItems = allDbItems.map { RecordItem.fromMaterialFavorite(it) }

                // Tabs are updated before filtering because updateFilterTabs may reset
                // selectedCategory.
                updateFilterTabs()
                applyFilter()
            }
        }
    }

    /**
     * 更新分类标签（从收藏的素材类型中提取）。
     */
    private fun updateFilterTabs() {
        val newTabs = mutableListOf("全部")
        // Tabs come from item titles; for example, titles ["b", "a", "b"] give ["全部", "a", "b"].
        val existingCategories = allItems.map { it.title }.distinct().sorted()
        newTabs.addAll(existingCategories)

        // When the last favorite with the selected title is removed, the view falls back to all
        // items instead of an empty category.
        if (selectedCategory !in newTabs) selectedCategory = "全部"
        filterAdapter.submitList(newTabs)
    }

    /**
     * 根据当前选中的分类过滤数据并更新 UI。
     */
    private fun applyFilter() {
        val listToShow = if (selectedCategory == "全部") {
            allItems
        } else {
            allItems.filter { it.title == selectedCategory }
        }
        updateUIState(listToShow)
    }

    /**
     * 根据数据是否为空切换空状态/列表展示。
     */
    private fun updateUIState(items: List<RecordItem>) {
        binding.apply {
            // Separates having no favorites at all, which offers the go-home button, from a filter
            // that matches nothing.
            if (items.isEmpty() && allItems.isEmpty()) {
                llEmptyState.visibility = View.VISIBLE
                rvRecordList.visibility = View.GONE
                tvEmptyTitle.text = "还没有收藏"
                tvEmptySubtitle.text = "去首页挑选喜欢的素材，点击 ⭐ 收藏吧"
                btnGoHome.visibility = View.VISIBLE
            } else if (items.isEmpty()) {
                llEmptyState.visibility = View.VISIBLE
                rvRecordList.visibility = View.GONE
                tvEmptyTitle.text = "该分类暂无收藏"
                tvEmptySubtitle.text = "切换其他分类查看，或去首页收藏更多"
                btnGoHome.visibility = View.GONE
            } else {
                llEmptyState.visibility = View.GONE
                rvRecordList.visibility = View.VISIBLE
                // In the empty branches the adapter keeps its old data and is only hidden.
                recordAdapter.setData(items)
            }
        }
    }

    /**
     * 弹出备注编辑对话框。
     */
    private fun showNoteEditDialog(item: RecordItem) {
        // The dialog opens with the current note filled in.
        val dialog = NoteEditDialog.newInstance(item.note)
        // The id is passed whole here, unlike removal, which splits it.
        dialog.setOnSaveListener { note ->
            MaterialFavoriteDataManager.updateFavoriteNoteByIdAsync(item.id, note, lifecycleScope)
        }
        dialog.show(childFragmentManager, "NoteEditDialog")
    }

    /**
     * 弹出删除确认对话框。
     */
    private fun showDeleteConfirmDialog(item: RecordItem) {
        val dialog = DeleteConfirmDialog()
        // Removal happens only on confirm, with the same two-part split rule as a card tap.
        dialog.setOnConfirmListener {
            val parts = item.id.split("_", limit = 2)
            if (parts.size == 2) {
                MaterialFavoriteDataManager.removeFavoriteAsync(parts[0], parts[1], lifecycleScope)
            }
        }
        dialog.show(childFragmentManager, "DeleteConfirmDialog")
    }
}
