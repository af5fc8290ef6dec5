/*
 * Shows a course screen with an article tab, a video tab and a "continue learning" card above
 * them. The outer fragment reads videos.json to count episodes and fills the card from what
 * VideoProgressManager last saved, refreshing it on each resume once the pager adapter is set. The
 * article tab shows wx_article.json in a two-column grid and stores opened article URLs in the
 * "course_prefs" preferences to mark them read. The video tab parses the same videos.json, saves
 * the clicked index, title and cover, then starts playback with that index, so the card, the list
 * and VideoPlayActivity.start all use indexes into the same flattened list.
 */
package com.lanrania.module_custom.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.adapter.BindViewAdapterConfig
import com.lanrania.lib_base.adapter.GridSpacingItemDecoration
import com.lanrania.lib_base.adapter.bindAdapter
import com.lanrania.lib_base.fragment.BaseFragment
import com.lanrania.lib_base.utils.AssetsUtils
import com.lanrania.lib_base.utils.DisUtils
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.FragmentCourseArticleBinding
import com.lanrania.module_custom.databinding.FragmentCourseLayoutBinding
import com.lanrania.module_custom.databinding.FragmentCourseVideoBinding
import com.lanrania.module_custom.databinding.ItemArticleContentLayoutBinding
import com.lanrania.module_custom.databinding.ItemVideoContentLayoutBinding
import com.lanrania.module_custom.entity.ArticleEntity
import com.lanrania.module_custom.entity.ArticleEntityItem
import com.lanrania.module_custom.entity.VideoPlayChildren
import com.lanrania.module_custom.entity.VideoPlayEntity
import com.lanrania.module_custom.ui.activity.ArticleDetailsActivity
import com.lanrania.module_custom.ui.activity.VideoPlayActivity
import com.lanrania.module_custom.utils.VideoProgressManager

class CourseFragment : BaseFragment<FragmentCourseLayoutBinding>() {

    /**
     * All children of every entity in videos.json, in file order; here it is only used for the
     * total episode count on the card.
     */
    private val videoList = mutableListOf<VideoPlayChildren>()

    override fun createViewBinding(): FragmentCourseLayoutBinding =
        FragmentCourseLayoutBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        setupViewPager()
    }

    override fun initData() {
        loadVideoList()
    }

    override fun onResume() {
        super.onResume()
        // The adapter is set only in setupViewPager, so this skips the card refresh until the view
        // has been set up; on later resumes it shows a video saved by VideoListFragment just
        // before playback started.
        if (binding.viewPager.adapter != null) {
            updateContinueCard()
        }
    }

    private fun setupViewPager() {
        binding.viewPager.adapter = CoursePagerAdapter(this)

        // Tab titles follow the same position order as CoursePagerAdapter.createFragment, so the
        // two must change together.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) "文章" else "视频"
        }.attach()
    }

    private fun loadVideoList() {
        // If the asset can't be read, the list keeps its old contents and the card is still
        // updated; with an empty list the episode line stays hidden.
        val json = AssetsUtils.getAssetFileContent(requireContext(), "videos.json")
        if (json != null) {
            val type = object : TypeToken<MutableList<VideoPlayEntity>>() {}.type
            val list = GsonUtils.fromJson<Any>(json, type) as MutableList<VideoPlayEntity>
            videoList.clear()
            // Entities are flattened in order: two entities with 3 and 4 children give 7 episodes
            // with indexes 0 to 6.
            list.forEach { videoList.addAll(it.children) }
        }
        updateContinueCard()
    }

    private fun updateContinueCard() {
        val b = binding
        if (VideoProgressManager.hasLastVideo()) {
            b.tvContinueLabel.text = "继续学习"
            b.tvContinueTitle.text = VideoProgressManager.getLastVideoTitle()
            val cover = VideoProgressManager.getLastVideoCover()
            // A blank cover is turned into null so Glide shows the fallback drawable instead of
            // trying to load an empty string.
            Glide.with(this)
                .load(cover.ifBlank { null })
                .centerCrop()
                .placeholder(R.drawable.course_default_cover)
                .error(R.drawable.course_default_cover)
                .fallback(R.drawable.course_default_cover)
                .into(b.ivContinueCover)
            val pos = VideoProgressManager.getLastVideoPos()
            // For example, a saved position of 2 with 7 videos shows "第 3 集 / 共 7 集"; a negative
            // position or an empty list hides the line.
            if (pos >= 0 && videoList.isNotEmpty()) {
                b.tvContinueEpisode.visibility = View.VISIBLE
                b.tvContinueEpisode.text = "第 ${pos + 1} 集 / 共 ${videoList.size} 集"
            } else {
                b.tvContinueEpisode.visibility = View.GONE
            }
            b.tvContinueBtn.text = "继续"
            b.tvContinueBtn.setOnClickListener {
                // Reads the position again when the button is clicked instead of using pos, so it
                // gets the value saved at click time.
                val idx = VideoProgressManager.getLastVideoPos()
                if (idx >= 0) VideoPlayActivity.start(requireActivity(), idx)
            }
        } else {
            b.tvContinueLabel.text = "开始学习"
            b.tvContinueTitle.text = "从第一课开始学习吧"
            b.tvContinueEpisode.visibility = View.GONE
            Glide.with(this).clear(b.ivContinueCover)
            b.ivContinueCover.setImageResource(R.drawable.course_default_cover)
            b.tvContinueBtn.text = "去学习"
            b.tvContinueBtn.setOnClickListener {
                // Switches to the video tab at index 1; the change is posted to run after the
                // current click handling.
                b.viewPager.post { b.viewPager.currentItem = 1 }
            }
        }
    }

    private inner class CoursePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Must stay equal to the number of tabs the TabLayoutMediator labels.
         */
        override fun getItemCount() = 2
        override fun createFragment(position: Int): Fragment =
            if (position == 0) ArticleListFragment() else VideoListFragment()
    }

    class ArticleListFragment : Fragment() {
        private var _binding: FragmentCourseArticleBinding? = null
        /**
         * Only valid between onCreateView and onDestroyView; reading it outside that range throws.
         */
        private val binding get() = _binding!!

        /** 已读文章 URL 集合，持久化到 SharedPreferences */
        private val readArticleIds: MutableSet<String> by lazy {
            // Loaded once per fragment instance on first use, which must happen while attached. It
            // is copied into a new set so that later additions don't change the set held by
            // SharedPreferences.
            requireContext().getSharedPreferences("course_prefs", Context.MODE_PRIVATE)
                .getStringSet("read_articles", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            _binding = FragmentCourseArticleBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupArticleList()
        }

        private fun setupArticleList() {
            // Span count 2 must match the GridLayoutManager below for the spacing to line up.
            binding.rvArticleContent.addItemDecoration(
                GridSpacingItemDecoration(2, DisUtils.dip2px(requireContext(), 12f), false)
            )

            val bindConfig = BindViewAdapterConfig<ArticleEntityItem, ItemArticleContentLayoutBinding>().apply {
                layoutManger = GridLayoutManager(requireContext(), 2)
                onBindView { bindingItem, item, _ ->
                    bindingItem.tvTitle.text = item.title
                    Glide.with(requireActivity()).load(item.cover).centerCrop().into(bindingItem.ivContent)
                    bindingItem.tvViews.text = "图文教程"
                    // 显示已读标识
                    val isRead = readArticleIds.contains(item.url)
                    // Read state is keyed by URL, so articles that share a URL also share the
                    // badge.
                    bindingItem.tvReadBadge.visibility = if (isRead) View.VISIBLE else View.GONE
                }
                onItemClick { bindingItem, data, _ ->
                    // 标记为已读并持久化（传入副本，否则同一实例再次写入时不会被保存）
                    readArticleIds.add(data.url)
                    bindingItem.tvReadBadge.visibility = View.VISIBLE
                    requireContext().getSharedPreferences("course_prefs", Context.MODE_PRIVATE)
                        .edit().putStringSet("read_articles", readArticleIds.toMutableSet()).apply()
                    // The whole item is passed to the detail screen as a JSON string.
                    ArticleDetailsActivity.start(requireActivity(), GsonUtils.toJson(data))
                }
            }

            val adapter = binding.rvArticleContent.bindAdapter(bindConfig)
            // The parsed ArticleEntity is passed straight to submitList and serves as the item
            // list.
            adapter.submitList(
                GsonUtils.fromJson(
                    AssetsUtils.getAssetFileContent(requireContext(), "wx_article.json"),
                    ArticleEntity::class.java
                )
            )
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // The pager can keep this fragment after its view is destroyed, so the binding is
            // dropped to stop it holding that view.
            _binding = null
        }
    }

    class VideoListFragment : Fragment() {
        private var _binding: FragmentCourseVideoBinding? = null
        private val binding get() = _binding!!

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
            _binding = FragmentCourseVideoBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            setupVideoList()
        }

        private fun setupVideoList() {
            binding.rvVideoContent.addItemDecoration(
                GridSpacingItemDecoration(2, DisUtils.dip2px(requireContext(), 12f), false)
            )

            // Built the same way as CourseFragment.videoList, so list positions match the card's
            // episode numbers and count.
            val videoList = mutableListOf<VideoPlayChildren>()
            val json = AssetsUtils.getAssetFileContent(requireContext(), "videos.json")
            if (json != null) {
                val type = object : TypeToken<MutableList<VideoPlayEntity>>() {}.type
                val list = GsonUtils.fromJson<Any>(json, type) as MutableList<VideoPlayEntity>
                list.forEach { videoList.addAll(it.children) }
            }

            val bindConfig = BindViewAdapterConfig<VideoPlayChildren, ItemVideoContentLayoutBinding>().apply {
                layoutManger = GridLayoutManager(requireContext(), 2)
                onBindView { bindingItem, item, position ->
                    bindingItem.tvTitle.text = item.title
                    Glide.with(requireActivity()).load(item.cover).centerCrop().into(bindingItem.ivContent)
                    // Episode numbers are adapter positions plus one, which assumes the list keeps
                    // the videos.json order.
                    bindingItem.tvViews.text = "第 ${position + 1} 集"
                    bindingItem.tvDuration.text = VideoProgressManager.formatDuration(item.duration)
                    bindingItem.tvDuration.visibility = View.VISIBLE
                }
                onItemClick { _, data, position ->
                    VideoProgressManager.saveLastVideo(position, data.title, data.cover)
                    VideoPlayActivity.start(requireActivity(), position)
                }
            }

            val adapter = binding.rvVideoContent.bindAdapter(bindConfig)
            adapter.submitList(videoList)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            _binding = null
        }
    }
}
