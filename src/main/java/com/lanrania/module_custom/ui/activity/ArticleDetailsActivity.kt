/*
 * Shows one article passed in as a JSON string. start() puts the JSON under the "json" extra;
 * initView parses it into an ArticleEntityItem, shows its title and loads its url in the WebView.
 * onDestroy destroys that WebView after the base class teardown.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.module_custom.databinding.ActivityArticleDetailsLayoutBinding
import com.lanrania.module_custom.entity.ArticleEntityItem

class ArticleDetailsActivity : BaseActivity<ActivityArticleDetailsLayoutBinding>() {
    override fun createViewBinding(): ActivityArticleDetailsLayoutBinding {
        return ActivityArticleDetailsLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this,false).statusBarDarkFont(true).init()
        getBinding().ivBack.setOnClickListener { finish() }
        // The key here must match the one start() writes, or nothing reaches the parser.
        val json = intent.getStringExtra("json")


        val bean = GsonUtils.fromJson<ArticleEntityItem>(json,ArticleEntityItem::class.java
        )
        getBinding().tvTitle.text = bean.title
        getBinding().webView.loadUrl(bean.url)
    }

    override fun initData() {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView once the screen is finished, since it stays attached to the
        // binding.
        getBinding().webView.destroy()
    }
    companion object{

        /**
         * 启动文档详情页
         */
        fun start(activity: FragmentActivity, json: String) {
            val intent = Intent(activity, ArticleDetailsActivity::class.java)
            intent.putExtra("json", json)
            activity.startActivity(intent)
        }
    }
}
