/*
 * Shows every image of one named category in a three-column grid and lets the user open or
 * favorite each one. start() passes the category name as an extra. initView reads it and builds
 * the adapter with click and favorite callbacks. initData then loads the image names, sets the
 * count and chooses between the grid and the empty view. Favorites start empty and are filled from
 * a flow collected in lifecycleScope, so toggles sent through handleFavoriteToggle reach the grid
 * through that flow. initView must run before initData, because initData reads categoryName and
 * the lateinit imageAdapter.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.GridSpacingItemDecoration
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.module_custom.adapter.MaterialImageAdapter
import com.lanrania.module_custom.databinding.ActivityMaterialCategoryDetailBinding
import com.lanrania.module_custom.utils.MaterialDataUtils
import com.lanrania.module_custom.utils.MaterialFavoriteDataManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 分类详情页
 * 以网格形式展示该分类下的所有图片，点击进入详情页
 */
class MaterialCategoryDetailActivity : BaseActivity<ActivityMaterialCategoryDetailBinding>() {

    companion object {
        /**
         * Key shared by start() and initView for the category name.
         */
        private const val EXTRA_CATEGORY_NAME = "category_name"
        fun start(context: Context, categoryName: String) {
            val intent = Intent(context, MaterialCategoryDetailActivity::class.java)
            intent.putExtra(EXTRA_CATEGORY_NAME, categoryName)
            context.startActivity(intent)
        }
    }

    private var categoryName: String = ""
    private lateinit var imageAdapter: MaterialImageAdapter
    private var imageList: List<String> = emptyList()

    override fun createViewBinding(): ActivityMaterialCategoryDetailBinding {
        return ActivityMaterialCategoryDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        StatusBarUtils.setStatusBar(this,"#FFFFFF")
        // A missing extra becomes an empty name, which is then used both as the title and for the
        // image lookup.
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME) ?: ""

        getBinding().tvTitle.text = categoryName
        getBinding().ivBack.setOnClickListener { finish() }

        // The click lambda opens MaterialDetailActivity with the category and image name the
        // adapter reports; favorite taps are routed to handleFavoriteToggle.
        imageAdapter = MaterialImageAdapter(this, "draw_res", { catName, imgName ->
            // 点击图片进入详情页
            MaterialDetailActivity.start(this, catName, imgName)
        }, false, onFavoriteClick = { catName, imgName, isFavorite ->
            handleFavoriteToggle(catName, imgName, isFavorite)
        })
        getBinding().rvImages.apply {
            layoutManager = GridLayoutManager(this@MaterialCategoryDetailActivity, 3)
            adapter = imageAdapter
            // The decoration's span count of 3 matches the GridLayoutManager's columns so the
            // spacing is applied per column.
            addItemDecoration(GridSpacingItemDecoration(3, 6, false))
        }
    }

    override fun initData() {
        // 获取该分类下的所有图片
        imageList = MaterialDataUtils.getCategoryImages(applicationContext, categoryName)

        // For example, 12 images gives the label "12张"; an empty category shows "0张".
        getBinding().tvCount.text = "${imageList.size}张"

        if (imageList.isEmpty()) {
            getBinding().rvImages.visibility = View.GONE
            getBinding().llEmpty.visibility = View.VISIBLE
        } else {
            getBinding().rvImages.visibility = View.VISIBLE
            getBinding().llEmpty.visibility = View.GONE
            // No favorites are marked yet; observeFavoriteState supplies the real set as soon as
            // the flow emits.
            imageAdapter.setData(imageList, categoryName, emptySet())
            
            // 监听收藏状态变化
            observeFavoriteState()
        }
    }
    
    /**
     * 监听收藏状态变化，更新列表中的收藏状态
     */
    private fun observeFavoriteState() {
        // Collection is tied to the activity's lifecycle scope, so it is cancelled with the
        // activity.
        lifecycleScope.launch {
            MaterialFavoriteDataManager.getFavoritesByCategoryFlow(categoryName)
                .collectLatest { favorites ->
                    val favoriteImages = favorites.map { it.imageName }.toHashSet()
                    imageAdapter.updateFavoriteStates(favoriteImages)
                }
        }
    }
    
    /**
     * 处理收藏切换
     */
    private fun handleFavoriteToggle(catName: String, imgName: String, isFavorite: Boolean) {
        // A true flag adds the image to favorites and a false flag removes it; the lambdas passed
        // here show a toast, and the manager decides when to call them.
        if (isFavorite) {
            // 添加收藏
            MaterialFavoriteDataManager.addFavoriteAsync(catName, imgName, lifecycleScope, {
                ToastUtils.showShort("已收藏 ⭐")
            })
        } else {
            // 取消收藏
            MaterialFavoriteDataManager.removeFavoriteAsync(catName, imgName, lifecycleScope, {
                ToastUtils.showShort("已取消收藏")
            })
        }
    }

}
