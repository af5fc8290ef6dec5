/*
 * Shows the membership screen: the current membership type, a fixed list of user reviews, and a
 * buy button. A successful payment reloads login info and closes the screen; a failed one shows a
 * toast and leaves the screen open.
 */
package com.rz.lib_user.ui.vip

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.adapter.bindAdapter
import com.rz.lib_user.R
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.LibUserActivityVipBinding
import com.rz.lib_user.databinding.LibUserItemEvaluationBinding
import com.rz.lib_user.entity.UserEvaluationEntity
import com.rz.lib_user.pay.PayUtils

/**
 * 会员中心：会员状态、用户评价和开通会员。
 */
class VipActivity : BaseActivity<LibUserActivityVipBinding>() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, VipActivity::class.java))
        }
    }

    override fun createViewBinding() = LibUserActivityVipBinding.inflate(layoutInflater)

    override fun initView() {
        // Each row takes its avatar resource and three texts from a UserEvaluationEntity; the row
        // position argument is unused. The rows come from the static UserEvaluationEntity.getList.
        binding.rvEvaluation.bindAdapter<UserEvaluationEntity, LibUserItemEvaluationBinding> {
            onBindView { bindingItem, data, _ ->
                bindingItem.ivAvatar.setImageResource(data.avatar)
                bindingItem.tvUserName.text = data.userName
                bindingItem.tvMarket.text = data.market
                bindingItem.tvEvaluation.text = data.evaluation
            }
        }.submitList(UserEvaluationEntity.getList())
        binding.btnBuy.setOnClickListener { buyVip() }
    }

    override fun initData() {
        // Read once during setup.
        binding.tvVipType.text = UserInfoManger.getVipType()
    }

    private fun buyVip() {
        // The callback receives a single boolean, and this branch treats anything but true as a
        // failure.
        PayUtils.pay(this) { paid ->
            if (paid) {
                // The server grants the membership; fetch it, and the screens that show it refresh on resume.
                UserInfoManger.refreshLoginInfo(null)
                finish()
            } else {
                // The screen stays open after a failure, so the user can tap buy again.
                ToastUtils.showShort(R.string.shell_pay_failed)
            }
        }
    }
}
