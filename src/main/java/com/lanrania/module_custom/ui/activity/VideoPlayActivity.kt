/*
 * Plays one video from a list bundled in the videos.json asset and shows the whole list below the
 * player so the user can switch. The start helper passes a "pos" extra. initView first builds the
 * list adapter, then initExtra parses the asset, flattens every entry's children into one list,
 * submits it and plays the child at pos. A row click goes through handlerVideoPlay again, which
 * replaces the shared OrientationUtils helper; handleBack and onDestroy read that helper, and
 * onConfigurationChanged resizes the player and toggles the status bar on rotation.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.BindViewAdapterConfig
import com.lanrania.lib_base.adapter.DefaultDiffCallback
import com.lanrania.lib_base.adapter.FooterViewHolder
import com.lanrania.lib_base.adapter.HeaderViewHolder
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.lib_base.adapter.ViewBindViewHolder
import com.lanrania.lib_base.ext.randomBetween
import com.lanrania.lib_base.utils.AssetsUtils
import com.lanrania.lib_base.utils.DensityUtil
import com.lanrania.lib_base.utils.StatusBarUtils
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.utils.AdFunClickUtils
import com.lanrania.module_custom.databinding.ActivityVideoPlayLayoutBinding
import com.lanrania.module_custom.databinding.ItemVideoContentLayoutBinding
import com.lanrania.module_custom.entity.VideoPlayChildren
import com.lanrania.module_custom.entity.VideoPlayEntity
import com.rz.lib_user.UserInfoManger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

class VideoPlayActivity : BaseActivity<ActivityVideoPlayLayoutBinding>() {
    /**
     * Stays null until the first video is set up, then is replaced on every switch; handleBack
     * reads it to tell whether the player is in landscape fullscreen.
     */
    private var orientationUtils: OrientationUtils? = null
    /**
     * Index into the flattened children list, not into any single entry's children.
     */
    private var selectVideoPos = 0
    override fun createViewBinding(): ActivityVideoPlayLayoutBinding {
        return ActivityVideoPlayLayoutBinding.inflate(
            layoutInflater
        )
    }
    private lateinit var videoContentAdapter:ViewBindAdapter<VideoPlayChildren,ItemVideoContentLayoutBinding>
    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, "#000000" )
        // Back presses go through handleBack, so a fullscreen player leaves fullscreen before the
        // activity closes.
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
        // The adapter must exist before initExtra runs, because initExtra submits to the lateinit
        // videoContentAdapter; swapping these two calls throws
        // UninitializedPropertyAccessException.
        initVideoContentAdapter(binding)
        initExtra()
    }

    private fun initExtra() {
        // For example, with entries holding 3 and 4 children, pos 4 selects the second child of
        // the second entry.
        selectVideoPos = intent.getIntExtra("pos",0)
        val videoStr = AssetsUtils.readText(this,"videos.json")
        // If the asset text comes back null, nothing is listed and nothing plays.
        videoStr?.let { videosJson->
            val type = object : TypeToken<MutableList<VideoPlayEntity>>() {}.type
            val videos: MutableList<VideoPlayEntity> = GsonUtils.fromJson(videosJson, type)
            val videoChildren = mutableListOf<VideoPlayChildren>()
            // Children are appended entry by entry, so list order and pos numbering follow the
            // JSON order.
            videos.forEach { video->
                videoChildren.addAll(video.children)
            }


            videoContentAdapter.submitList(videoChildren)
            // Playback of the chosen item starts at once, without a tap.
            handlerVideoPlay(videoChildren[selectVideoPos])

        }

    }

    private fun initVideoContentAdapter(binding:ActivityVideoPlayLayoutBinding) {
        // Adds a 15dp gap below every row.
        binding.rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(
                    0,
                    0,
                    0,
                    DensityUtil.dp2px(this@VideoPlayActivity, 15f)
                )
            }
        })
        val rvContent = binding.rvContent
        val adapterConfig = BindViewAdapterConfig<VideoPlayChildren, ItemVideoContentLayoutBinding>()
        // The config only holds callbacks and the layout manager; the anonymous adapter below
        // reads them when it creates and binds rows.
        adapterConfig.apply {
            layoutManger = LinearLayoutManager(this@VideoPlayActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            onBindView { bindingItem, data, position ->
                bindingItem.tvTitle.text = data.title
                Glide.with(this@VideoPlayActivity).load(data.cover).into(bindingItem.ivContent)
                // The view count is computed again on every bind, so a row rebound after scrolling
                // can show a different number.
                bindingItem.tvViews.text = "${Int.randomBetween(5000,9000)}人已观看"

            }
            // A click switches the player to the clicked item first, then may show a half-screen
            // interaction ad, with the VIP flag passed along.
            onItemClick { _, data, _ ->
                handlerVideoPlay(data)
                if(AdFunClickUtils.checkShowAd(4)){
                    AdShowHelper.loadHalfInteractionAd(
                        this@VideoPlayActivity,
                        UserInfoManger.checkVip(),
                        "video_play_half_interaction"
                    )
                }
            }
        }
        // Because this is false, neither click listener below calls notifyDataSetChanged.
        val isRefresh = false
        val adapter = object : ViewBindAdapter<VideoPlayChildren, ItemVideoContentLayoutBinding>(DefaultDiffCallback()) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // Header and footer holders reuse the bindings stored on the adapter; only normal
                // rows inflate a new item layout.
                if (viewType == TYPE_HEADER) {
                    return HeaderViewHolder(headerViewBinding!!)
                }
                if (viewType == TYPE_FOOTER) {
                    return FooterViewHolder(footerViewBinding!!)
                }
                val itemBinding = ItemVideoContentLayoutBinding.inflate(
                    LayoutInflater.from(rvContent.context),
                    parent,
                    false
                )
                return ViewBindViewHolder(itemBinding)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Header and footer rows get no binding or click listeners.
                if (getItemViewType(holder.layoutPosition) != TYPE_NORMAL) {
                    return
                }
                // Item index skips the header row when one is present
                val index = if (headerViewBinding != null) holder.layoutPosition - 1 else holder.layoutPosition
                @Suppress("UNCHECKED_CAST")
                val viewHolder = holder as ViewBindViewHolder<ItemVideoContentLayoutBinding>
                // With a header present, layoutPosition 3 maps to data index 2; without one, it
                // maps to 2 only if layoutPosition is 2.
                adapterConfig.bindView?.invoke(viewHolder.bindView, getItem(index), index)
                adapterConfig.bindView2?.invoke(holder, viewHolder.bindView, getItem(index))
                holder.itemView.setOnClickListener {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays right if rows moved after binding.
                    val clickIndex = if (headerViewBinding != null) viewHolder.layoutPosition - 1 else viewHolder.layoutPosition
                    adapterConfig.onItemClickListener?.invoke(viewHolder.bindView, getItem(clickIndex), clickIndex)
                    if (isRefresh) {
                        notifyDataSetChanged()
                    }
                }
                holder.itemView.setOnLongClickListener {
                    val clickIndex = if (headerViewBinding != null) viewHolder.layoutPosition - 1 else viewHolder.layoutPosition
                    adapterConfig.onItemLongClickListener?.invoke(viewHolder.bindView, getItem(clickIndex), clickIndex)
                    if (isRefresh) {
                        notifyDataSetChanged()
                    }
                    true
                }
            }
        }
        // This config sets no decoration block, so the 15dp decoration stays. If one were set, it
        // would replace the decoration at index 0, which is that 15dp gap.
        val itemDecorationBlock = adapterConfig.itemDecorationBlock
        if (itemDecorationBlock != null) {
            if (rvContent.itemDecorationCount > 0) {
                rvContent.removeItemDecoration(rvContent.getItemDecorationAt(0))
            }
            rvContent.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    itemDecorationBlock.invoke(outRect, view, parent, state)
                }
            })
        }
        // Falls back to a default vertical LinearLayoutManager when the config has none.
        rvContent.layoutManager = adapterConfig.layoutManger ?: LinearLayoutManager(rvContent.context)
        rvContent.adapter = adapter
        // Header and footer are attached only if the config supplies their bindings.
        adapterConfig.headerViewBinding?.let { adapter.addHeader(it) }
        adapterConfig.footerViewBinding?.let { adapter.addFooter(it) }
        // Assigned last, after the RecyclerView is fully wired.
        videoContentAdapter = adapter
    }

    /**
     * Sets the player up for one item. It is called for the initial item and for each row click,
     * and each call restarts playback with the new URL.
     */
    private fun handlerVideoPlay(data: VideoPlayChildren) {
        binding.apply {
            videoPlayer.titleTextView.visibility = View.VISIBLE
            videoPlayer.backButton.visibility = View.VISIBLE


            //外部辅助的旋转，帮助全屏
            // The previous video's helper is released before a new one replaces it.
            orientationUtils?.releaseListener()
            // The new helper is bound to the current player; handleBack and the fullscreen button
            // both use it.
            orientationUtils = OrientationUtils(this@VideoPlayActivity, videoPlayer)
            videoPlayer.fullscreenButton.setOnClickListener {
                orientationUtils?.resolveByClick()
            }

            //是否可以滑动调整
            videoPlayer.setIsTouchWiget(true)
            //设置返回按键功能
            videoPlayer.backButton.setOnClickListener {
                this@VideoPlayActivity.onBackPressedDispatcher.onBackPressed()
            }
            // Rotation is left to the OrientationUtils created above, which the fullscreen button
            // drives.
            videoPlayer.setNeedOrientationUtils(false)
            videoPlayer.setUp(data.oss_url, true, data.title)
            videoPlayer.startPlayLogic()
            // The page title under the player mirrors the playing item's title.
            tvTitle.text = data.title

        }
    }

    /**
     * Nothing to load here; initExtra already fills the list during initView.
     */
    override fun initData() {

    }
    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the activity leaves the foreground.
        binding.videoPlayer.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        // The status bar colour is applied again on return, since rotation or other screens may
        // have changed it.
        StatusBarUtils.setLightStatusBar(this, "#000000" )
        // Resumes the playback that onPause stopped.
        binding.videoPlayer.onVideoResume()
    }

    companion object{
        /**
         * pos must index the flattened list that initExtra builds.
         */
        fun start(activity: FragmentActivity,pos:Int){
            val intent = Intent(activity, VideoPlayActivity::class.java)
            intent.putExtra("pos",pos)
            activity.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every player and then detaches the orientation listener so the helper no longer
        // tracks the destroyed activity.
        GSYVideoManager.releaseAllVideos()
        orientationUtils?.releaseListener()
    }
    /**
     * Handles back in two stages: a landscape player leaves fullscreen and consumes the press;
     * otherwise playback is torn down and the activity finishes.
     */
    private fun handleBack() {
        // 优先处理全屏
        orientationUtils?.let { utils ->
            if (utils.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // 当前是全屏 → 退出全屏
                binding.videoPlayer.fullscreenButton.performClick()
                return
            }
        }

        // Callbacks are cleared before release, so no player events reach this activity while it
        // closes.
        binding.videoPlayer.setVideoAllCallBack(null)
        GSYVideoManager.releaseAllVideos()
        // Finishes through any shared-element return transition instead of finish().
        finishAfterTransition()
    }

    /**
     * Landscape stretches the player to fill the screen and hides the status bar. Portrait
     * restores a 200dp-high player and shows the status bar again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.videoPlayer.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                // 横屏时隐藏状态栏并使用全屏显示
                val windowInsetsController =
                    WindowCompat.getInsetsController(window, window.decorView)
                // 隐藏状态栏
                windowInsetsController?.hide(WindowInsetsCompat.Type.statusBars())
            }

            Configuration.ORIENTATION_PORTRAIT -> {

                binding.videoPlayer.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = DensityUtil.dp2px(this@VideoPlayActivity, 200F)
                }

                // 竖屏时显示状态栏
                val windowInsetsController =
                    WindowCompat.getInsetsController(window, window.decorView)
                windowInsetsController?.show(WindowInsetsCompat.Type.statusBars())
            }
        }


        // The black status bar colour is reapplied after either branch, because showing or hiding
        // the bar can reset it.
        StatusBarUtils.setLightStatusBar(this, "#000000" )
        // Requests new insets so the layout adjusts to the status bar that was just shown or
        // hidden.
        ViewCompat.requestApplyInsets(binding.root)

    }

}
