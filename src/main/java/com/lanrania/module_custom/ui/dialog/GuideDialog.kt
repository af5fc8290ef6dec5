/*
 * A three-step tutorial dialog built on ViewPager2 with a row of indicator dots. onViewCreated
 * attaches an adapter over the fixed pages list, builds one dot per page, wires the buttons, and
 * then applies page 0's state without animation. The page-change callback keeps currentPage in
 * step and calls updatePageState with animation. That call widens the selected dot, narrows the
 * others, and on the last page changes the Next label and hides Skip. binding is nullable and
 * lives only between onCreateView and onDestroyView, and onStart sizes the window to 90% of the
 * screen width.
 */
package com.lanrania.module_custom.ui.dialog

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.DialogGuideBinding
import com.lanrania.module_custom.databinding.ItemGuidePageBinding

class GuideDialog : DialogFragment() {

    /**
     * Every use after creation goes through ?., so calls made after the view is destroyed do
     * nothing.
     */
    private var binding: DialogGuideBinding? = null
    /**
     * Follows the ViewPager2 selection; btnNext reads it to decide whether to advance or dismiss.
     */
    private var currentPage = 0

    private data class GuidePageData(
        val imageRes: Int,
        val stepLabel: String,
        val title: String,
        val desc: String
    )

    /**
     * The list order is the page order, and its size sets the adapter count, the number of dots
     * and lastIndex (2 for three pages).
     */
    private val pages = listOf(
        GuidePageData(
            R.mipmap.img_guideline1,
            "第 1 步",
            "选择素材",
            "从素材库中挑选喜欢的图案\n支持唯美、动漫、线稿等多种风格"
        ),
        GuidePageData(
            R.mipmap.img_guideline2,
            "第 2 步",
            "对准画纸",
            "将手机摄像头对准画纸\n调整素材透明度和位置，精准对齐"
        ),
        GuidePageData(
            R.mipmap.img_guideline3,
            "第 3 步",
            "开始临摹",
            "沿着参考线描绘轮廓\n锁定素材后可专注绘画，不再误触"
        )
    )

    // 指示器圆点 View 列表
    private val indicatorViews = mutableListOf<View>()

    companion object {
        fun newInstance(): GuideDialog = GuideDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the custom theme takes
        // effect.
        setStyle(STYLE_NORMAL, R.style.GuideDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogGuideBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            // onStart runs once the dialog window exists. For example, a 1080 px wide screen gives
            // a 972 px dialog, and its height wraps the content.
            val screenWidth = resources.displayMetrics.widthPixels

            params.width = (screenWidth * 0.9).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupIndicators()
        setupButtons()
        updatePageState(0, false)
    }

    /**
     * 配置 ViewPager2
     * 关键：关闭 OverScroll，防止弹性过度滚动
     */
    private fun setupViewPager() {
        binding?.viewPager?.apply {
            adapter = GuidePagerAdapter()

            // 关闭过度滚动：防止滑到末尾继续弹性拉伸
            val recyclerView = getChildAt(0) as? RecyclerView
            recyclerView?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Swipes also fire this callback, so currentPage follows both swipes and
                    // button presses.
                    currentPage = position
                    updatePageState(position, true)
                }
            })
        }
    }

    /**
     * 为每一页创建一个小圆点指示器
     */
    private fun setupIndicators() {
        binding?.llIndicator?.apply {
            // Clearing both keeps each indicatorViews index aligned with its child dot and its
            // page if this runs again.
            removeAllViews()
            indicatorViews.clear()

            val d = resources.displayMetrics.density
            // At density 3 these are 60 px for the expanded dot, 18 px for a plain dot, and 12 px
            // of margin on each side.
            val expandedWidth = (20 * d).toInt()
            val dotSize = (6 * d).toInt()
            val margin = (4 * d).toInt()

            pages.forEachIndexed { index, _ ->
                val dot = View(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        if (index == 0) expandedWidth else dotSize,
                        dotSize
                    ).apply {
                        setMargins(margin, 0, margin, 0)
                    }
                    setBackgroundResource(
                        if (index == 0) R.drawable.bg_guide_indicator_selected
                        else R.drawable.bg_guide_indicator_unselected
                    )
                }
                addView(dot)
                indicatorViews.add(dot)
            }
        }
    }

    /**
     * 根据当前页更新所有控件状态
     */
    private fun updatePageState(position: Int, animate: Boolean) {
        val d = resources.displayMetrics.density
        // These sizes must match setupIndicators, or the widths would jump on the first update.
        val expandedWidth = (20 * d).toInt()
        val dotWidth = (6 * d).toInt()

        indicatorViews.forEachIndexed { index, indicator ->
            val isSelected = index == position

            indicator.setBackgroundResource(
                if (isSelected) R.drawable.bg_guide_indicator_selected
                else R.drawable.bg_guide_indicator_unselected
            )

            val targetWidth = if (isSelected) expandedWidth else dotWidth

            if (animate) {
                // The animation starts from the dot's current width, so a dot caught mid-animation
                // continues from where it is.
                val startWidth = indicator.layoutParams.width

                ValueAnimator.ofInt(startWidth, targetWidth).apply {
                    duration = 200
                    // Each frame writes the interpolated width into the params and requests a new
                    // layout so the row reflows.
                    addUpdateListener { anim ->
                        val lp = indicator.layoutParams as LinearLayout.LayoutParams
                        lp.width = anim.animatedValue as Int
                        indicator.layoutParams = lp
                        indicator.requestLayout()
                    }
                    start()
                }
            } else {
                val lp = indicator.layoutParams as LinearLayout.LayoutParams
                lp.width = targetWidth
                indicator.layoutParams = lp
            }
        }

        // With three pages, only position 2 counts as the last page.
        val isLastPage = position == pages.lastIndex

        // 下一步 → 开始使用
        binding?.btnNext?.text = if (isLastPage) "开始使用" else "下一步"

        // 跳过按钮：最后一页隐藏
        binding?.btnSkip?.visibility = if (isLastPage) View.INVISIBLE else View.VISIBLE
    }

    private fun setupButtons() {
        binding?.apply {
            btnClose.setOnClickListener { dismiss() }
            btnSkip.setOnClickListener { dismiss() }
            btnNext.setOnClickListener {
                // On the last page Next dismisses the dialog, which matches the label set in
                // updatePageState.
                if (currentPage < pages.lastIndex) {
                    // The page change itself triggers onPageSelected, which then updates
                    // currentPage and the indicators.
                    viewPager.setCurrentItem(currentPage + 1)
                } else {
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding views after its view is destroyed.
        binding = null
    }

    // ================= Adapter =================

    private inner class GuidePagerAdapter : RecyclerView.Adapter<GuidePagerAdapter.GuideViewHolder>() {

        inner class GuideViewHolder(
            private val itemBinding: ItemGuidePageBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bind(data: GuidePageData) {
                itemBinding.apply {
                    ivGuide.setImageResource(data.imageRes)
                    tvStep.text = data.stepLabel
                    tvStepTitle.text = data.title
                    tvStepDesc.text = data.desc
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
            val binding = ItemGuidePageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return GuideViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
            // The adapter position indexes pages directly, which matches getItemCount returning
            // pages.size.
            holder.bind(pages[position])
        }

        override fun getItemCount(): Int = pages.size
    }
}
