/*
 * Shows one drawing material from the app's assets, with a title, a favorite star, and a way into
 * the editor. start passes the category and image names as intent extras. initView reads them
 * back, and every later step keys off those two strings: the title, the asset path and the
 * favorite lookups. initData then loads the image, fetches the favorite state asynchronously
 * through lifecycleScope callbacks, and shows a zoom hint once, with the "already shown" flag
 * stored in MMKV.
 */
package com.lanrania.module_custom.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.AdSimpleUtils
import com.lanrania.module_custom.databinding.ActivityMaterialDetailBinding
import com.lanrania.module_custom.utils.MaterialFavoriteDataManager

/**
 * 素材详情页
 */
class MaterialDetailActivity : BaseActivity<ActivityMaterialDetailBinding>() {

    companion object {
        private const val EXTRA_CATEGORY_NAME = "category_name"
        private const val EXTRA_IMAGE_NAME = "image_name"
        private const val KEY_ZOOM_HINT_SHOWN = "detail_zoom_hint_shown"

        /**
         * The two names are the page's only inputs and are read back in initView under the same
         * extra keys.
         */
        fun start(context: Context, categoryName: String, imageName: String) {
            val intent = Intent(context, MaterialDetailActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_IMAGE_NAME, imageName)
            }
            context.startActivity(intent)
        }
    }

    private var isFavorite: Boolean = false
    private var categoryName: String = ""
    private var imageName: String = ""

    override fun createViewBinding(): ActivityMaterialDetailBinding {
        return ActivityMaterialDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        com.lanrania.lib_base.utils.StatusBarUtils.setStatusBar(this, "#FFFFFF")
        // A missing extra becomes an empty string, so the title and path building still run with
        // empty parts.
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME) ?: ""
        imageName = intent.getStringExtra(EXTRA_IMAGE_NAME) ?: ""

        binding.apply {
            // 标题显示 图片ID
            tvTitle.text = buildTitle()

            // 返回
            ivBack.setOnClickListener { finish() }

            // 收藏
            flFavorite.setOnClickListener { toggleFavorite() }

            // 开始绘画 — 进入编辑页
            btnStartDrawing.setOnClickListener {
                // The editor opens only from this callback, so whether it opens at all depends on
                // what checkShowPay does.
                AdSimpleUtils.checkShowPay(this@MaterialDetailActivity, 2) {
                    MaterialEditActivity.start(this@MaterialDetailActivity, categoryName, imageName)
                }
            }

            // 按钮底边距：导航栏高度 + 基础边距
            btnStartDrawing.setOnApplyWindowInsetsListener { v, insets ->
                val bottomInset = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    // On API 30+ the typed navigation-bar inset is used; older versions fall back
                    // to the deprecated system-window bottom inset.
                    insets.getInsets(android.view.WindowInsets.Type.navigationBars()).bottom
                } else {
                    @Suppress("DEPRECATION")
                    insets.systemWindowInsetBottom
                }
                // The as? cast yields null when the button's params are not ConstraintLayout
                // params, and then no bottom margin is written.
                val lp = v.layoutParams as? androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
                // Example: 24 dp at density 2.75 is 66 px, so with a 132 px navigation bar the
                // margin becomes 198 px.
                val baseMargin = dpToPx(24)
                lp?.bottomMargin = bottomInset + baseMargin
                v.layoutParams = lp
                // The insets are returned unconsumed, so they still reach the other views.
                insets
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        // The result is truncated toward zero: 24 dp at density 1.5 gives 36 px, and 1 dp at 0.75
        // gives 0.
        return (dp * resources.displayMetrics.density).toInt()
    }

    override fun initData() {
        loadImage()
        loadFavoriteState()
        showZoomHintIfNeeded()
    }

    private fun buildTitle(): String {
        // 从图片名中提取ID，如 material1.png → 1
        val match = Regex("(\\d+)").find(imageName)
        return if (match != null) {
            "$categoryName  #${match.value}"
        } else {
            categoryName
        }
    }

    private fun loadImage() {
        // 优先加载分类子目录，找不到则 fallback 到 draw_res 根目录
        val path = "file:///android_asset/draw_res/$categoryName/$imageName"
        val fallbackPath = "file:///android_asset/draw_res/$imageName"
        // The category subfolder is used only when its listing contains the exact file name. If
        // listing throws, the subfolder path is kept anyway.
        val finalPath = try {
            val files = assets.list("draw_res/$categoryName")
            if (files?.contains(imageName) == true) path else fallbackPath
        } catch (e: Exception) {
            path
        }

        // When neither path resolves, Glide shows the system broken-image drawable instead.
        Glide.with(this)
            .load(finalPath)
            .error(android.R.drawable.ic_menu_report_image)
            .into(binding.ivMaterial)
    }

    private fun loadFavoriteState() {
        MaterialFavoriteDataManager.isMaterialFavoriteAsync(
            categoryName, imageName, lifecycleScope
        ) { favorite ->
            isFavorite = favorite
            // No animation here, because this is the initial state, not a user action.
            updateFavoriteIcon(false)
        }
    }

    private fun toggleFavorite() {
        // The callback receives the state after the toggle, and that value drives the icon, the
        // toast and the hint.
        MaterialFavoriteDataManager.toggleFavoriteAsync(
            categoryName, imageName, lifecycleScope
        ) { result ->
            isFavorite = result
            updateFavoriteIcon(true)

            if (result) {
                ToastUtils.showShort("已收藏 ⭐")
                showFavoriteHint()
            } else {
                ToastUtils.showShort("已取消收藏")
            }
        }
    }

    private fun updateFavoriteIcon(animate: Boolean) {
        binding.ivFavorite.setImageResource(
            if (isFavorite) R.mipmap.icon_star_sel
            else R.mipmap.icon_star_unsel
        )

        if (animate) {
            // Both axes scale 1 → 1.4 → 1 together over 300 ms, so the star pulses and returns to
            // its normal size.
            val scaleX = ObjectAnimator.ofFloat(binding.ivFavorite, "scaleX", 1f, 1.4f, 1f)
            val scaleY = ObjectAnimator.ofFloat(binding.ivFavorite, "scaleY", 1f, 1.4f, 1f)
            AnimatorSet().apply {
                playTogether(scaleX, scaleY)
                duration = 300
                start()
            }
        }
    }

    private fun showFavoriteHint() {
        binding.tvFavoriteHint.visibility = View.VISIBLE
        // The hint hides after 2 s. Favoriting again posts another hide, and the earlier one can
        // hide it sooner.
        binding.tvFavoriteHint.postDelayed({
            binding.tvFavoriteHint.visibility = View.GONE
        }, 2000)
    }

    private fun showZoomHintIfNeeded() {
        // The default is false, so the hint appears on the first visit ever.
        val shown = MMKVUtils.get(KEY_ZOOM_HINT_SHOWN, false)
        if (!shown) {
            binding.tvZoomHint.visibility = View.VISIBLE
            binding.tvZoomHint.postDelayed({
                binding.tvZoomHint.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .withEndAction {
                        binding.tvZoomHint.visibility = View.GONE
                        // Alpha is reset after hiding, so the view is not left transparent if it
                        // is shown again.
                        binding.tvZoomHint.alpha = 1f
                    }
                    .start()
            }, 3000)
            // The flag is saved right away, not after the fade, so leaving within 3 s still counts
            // as shown.
            MMKVUtils.save(KEY_ZOOM_HINT_SHOWN, true)
        }
    }
}
