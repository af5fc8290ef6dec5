/*
 * Builds the home screen: a two-column grid of material categories with a live search bar, plus
 * entry buttons for editing, collage, magnifier, guide and VIP screens. initData loads the full
 * category list once into allCategoryData. filterCategories always filters from that copy, so
 * clearing the query brings back every category. Buttons that need pictures go through start,
 * which asks for gallery permission, lets the user pick images, copies them into the cache on the
 * IO dispatcher and passes the file paths to a callback. Whether the search bar is open is kept in
 * isSearchVisible, which only toggleSearch changes.
 */
package com.lanrania.module_custom.ui

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.mingzhi.lib_pic_select.ext.selectPicUris
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.adapter.GridSpacingItemDecoration
import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.visible
import com.lanrania.lib_base.fragment.BaseFragment
import com.lanrania.lib_base.utils.DisUtils
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.adapter.MaterialCategoryAdapter
import com.lanrania.module_custom.databinding.FragmentHomeLayoutBinding
import com.lanrania.module_custom.entity.MaterialCategoryEntity
import com.lanrania.module_custom.ui.activity.MaterialCategoryDetailActivity
import com.lanrania.module_custom.ui.activity.MaterialEditActivity
import com.lanrania.module_custom.ui.dialog.GuideDialog
import com.lanrania.module_custom.utils.MaterialDataUtils
import com.lanrania.module_custom.utils.cacheSelectedImages
import com.lanrania.permission.requestCamera
import com.lanrania.permission.requestGallery
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity
import com.stark.camera.kit.CameraKitEntry
import com.stark.imgedit.EditType
import com.stark.imgedit.ImgEditEntry
import com.stark.jigsaw.JigsawEntry
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页 Fragment
 * 包含：搜索、引导、功能入口、素材分类
 */
class HomeFragment : BaseFragment<FragmentHomeLayoutBinding>() {

    /**
     * Assigned in initView; initData and filterCategories read it, so calling them before initView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var categoryAdapter: MaterialCategoryAdapter
    /**
     * Unfiltered list that every search filters from; the adapter may hold only a subset of it.
     */
    private var allCategoryData: List<MaterialCategoryEntity> = emptyList()
    /**
     * Flipped on each search-entry tap; true means the search bar is showing.
     */
    private var isSearchVisible: Boolean = false

    override fun createViewBinding() = FragmentHomeLayoutBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        with(binding) {
            // 素材分类 RecyclerView
            rvContent.layoutManager = GridLayoutManager(context, 2)
            categoryAdapter = MaterialCategoryAdapter(requireContext())
            rvContent.adapter = categoryAdapter

            // 10dp converted to pixels for the gap between grid cells; the span count of 2 passed
            // below must match the GridLayoutManager's.
            val spacing = DisUtils.dip2px(requireContext(), 10f)
            rvContent.addItemDecoration(
                GridSpacingItemDecoration(2, spacing, false)
            )

            // 分类图片点击 → 素材分类详情
            categoryAdapter.onImageClickListener = { category, _ ->
                MaterialCategoryDetailActivity.start(requireContext(), category)
            }
            // Both the image and the category itself open the same detail screen.
            categoryAdapter.onCategoryClickListener = { category ->
                MaterialCategoryDetailActivity.start(requireContext(), category)
            }

            // 引导图
            llGuide.setOnClickListener {
                // The guide row and the guide text open the same dialog under the same tag.
                val dialog = GuideDialog.newInstance()
                dialog.show(parentFragmentManager, "GuideDialog")
            }
            tvGuide.setOnClickListener {
                val dialog = GuideDialog.newInstance()
                dialog.show(parentFragmentManager, "GuideDialog")
            }

            iv1.setOnClickListener {
                // The single-image picker runs only inside this callback. The first picked path is
                // then opened in the material editor, and nothing happens if the list is empty.
                AdSimpleUtils.checkShowPay(requireActivity(), 1) {
                    start(1, 1) {
                        if (it.isNotEmpty()) MaterialEditActivity.startWithLocalImage(requireContext(), it[0])
                    }
                }
            }
            //拼图
            iv2.setOnClickListener {
                // The collage needs 2 to 9 images; start rejects a selection with fewer than 2
                // before this block runs.
                start(2, 9){
                    JigsawEntry.enterPuzzle(requireActivity(),it)
                }
            }

            iv3.setOnClickListener {
                // The magnifier opens only after camera permission is granted.
                requestCamera(requireActivity()) {
                    CameraKitEntry.enterMagnifier(requireActivity())
                }
            }
            //编辑
            iv4.setOnClickListener {
                // Uses the default limits of one image; an empty path list ends the block without
                // opening the editor.
                start {
                val path = it.firstOrNull()?:return@start
                    ImgEditEntry.enterImgEdit(requireActivity(),path,EditType.MAIN)
                }
            }

            // 搜索入口：切换搜索栏
            llSearch.setOnClickListener {
                toggleSearch()
            }

            // 搜索框输入监听
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A null text becomes an empty string, and trimming means a whitespace-only
                    // query counts as empty and restores the full list.
                    val query = s?.toString()?.trim() ?: ""
                    // 显示/隐藏清除按钮
                    ivClearSearch.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
                    filterCategories(query)
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            // 清除搜索（重置列表并隐藏清除按钮）
            ivClearSearch.setOnClickListener {
                // setText also fires onTextChanged, which hides the clear button; the next line
                // resets the list again.
                etSearch.setText("")
                filterCategories("")
            }

            // 搜索确认
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the search action, so only the keyboard is closed;
                    // other actions return false and keep their default handling.
                    hideKeyboard()
                    // 搜索框内容已在 onTextChanged 中实时过滤，无需重复过滤
                    true
                } else {
                    false
                }
            }

            initVipEntry(this)
        }
    }

    private fun initVipEntry(b: FragmentHomeLayoutBinding) {
        b.ivGoVip.setOnClickListener {
            VipActivity.start(requireActivity())
        }
        // The VIP button shows only when the user features switch is on and the current user is
        // not VIP; in every other case it is hidden.
        if (SwitchConfigUtils.isShowUser()) {
            if (UserInfoManger.checkVip()) {
                b.ivGoVip.gone()
            } else {
                b.ivGoVip.visible()
            }
        } else {
            b.ivGoVip.gone()
        }
    }

    override fun initData() {
        allCategoryData = MaterialDataUtils.getCategoryData(requireContext())
        Log.d("HomeFragment", "加载分类数量: " + allCategoryData.size)
        categoryAdapter.setData(allCategoryData)
    }

    private fun toggleSearch() {
        isSearchVisible = !isSearchVisible
        with(binding) {
            if (isSearchVisible) {
                // 显示搜索框
                llSearchBar.visibility = View.VISIBLE
                etSearch.requestFocus()
                // 弹出键盘
                val imm = ContextCompat.getSystemService(
                    requireContext(),
                    InputMethodManager::class.java
                )
                // The InputMethodManager may be null; in that case the bar opens without a
                // keyboard.
                imm?.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
            } else {
                // 隐藏搜索框
                llSearchBar.visibility = View.GONE
                // Clearing the text when the bar closes means the grid shows every category again
                // and the bar reopens empty.
                etSearch.setText("")
                filterCategories("")
                hideKeyboard()
            }
        }
    }

    /**
     * 根据关键词过滤分类列表
     */
    private fun filterCategories(query: String) {
        with(binding) {
            if (query.isEmpty()) {
                categoryAdapter.setData(allCategoryData)
                rvContent.visibility = View.VISIBLE
                llSearchEmpty.visibility = View.GONE
                return
            }

            // Case-insensitive substring match; for example, the query "cat" matches a category
            // named "Cats".
            val filtered = allCategoryData.filter { category ->
                category.categoryName.contains(query, ignoreCase = true)
            }

            // No match hides the grid and shows the empty-search view; any match shows the grid
            // again.
            if (filtered.isEmpty()) {
                categoryAdapter.setData(emptyList())
                rvContent.visibility = View.GONE
                llSearchEmpty.visibility = View.VISIBLE
            } else {
                categoryAdapter.setData(filtered)
                rvContent.visibility = View.VISIBLE
                llSearchEmpty.visibility = View.GONE
            }
        }
    }

    private fun hideKeyboard() {
        val imm = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }


    /**
     * Shared image-picking flow: gallery permission, then the picker with the given limits, then a
     * copy of each chosen URI into cacheDir/selected_images, and finally the block with the local
     * paths.
     */
    private fun start(
        minSelect: Int = 1,
        maxSelect: Int = 1,
        block: (ArrayList<String>) -> Unit
    ) {
        requestGallery(requireActivity()) {
            selectPicUris(requireActivity(), minSelect, maxSelect) { uris ->
                val lifecycleOwner = viewLifecycleOwnerLiveData.value ?: return@selectPicUris
                val appContext = context?.applicationContext ?: return@selectPicUris

                // 在 IO 线程把所选 content:// URI 复制到缓存目录
                lifecycleOwner.lifecycleScope.launch {
                    // Each file's extension comes from its MIME type, with "jpg" as the fallback.
                    // ensureActive runs before each stream opens, so a cancelled copy stops before
                    // it reads the next image.
                    val resolvedPaths = try {
                        withContext(Dispatchers.IO) {
                            cacheSelectedImages(
                                sources = uris,
                                directory = File(appContext.cacheDir, "selected_images"),
                                extensionFor = { uri ->
                                    MimeTypeMap.getSingleton().getExtensionFromMimeType(
                                        appContext.contentResolver.getType(uri)
                                    ) ?: "jpg"
                                },
                                openSource = { uri ->
                                    ensureActive()
                                    appContext.contentResolver.openInputStream(uri)
                                },
                            )
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so the coroutine ends quietly instead of
                        // showing the failure toast.
                        throw e
                    } catch (e: Exception) {
                        Log.w("HomeFragment", "读取所选图片失败", e)
                        ToastUtils.showShort("图片读取失败，请重新选择")
                        return@launch
                    }

                    // The fragment may have been detached during the IO work, so the callback is
                    // skipped in that case.
                    if (!isAdded) return@launch
                    // 所选图片数量不足时提示
                    if (resolvedPaths.size < minSelect.coerceAtLeast(1)) {
                        ToastUtils.showShort("请至少选择${minSelect.coerceAtLeast(1)}张图片")
                        return@launch
                    }
                    block(resolvedPaths)
                }
            }
        }
    }
}
