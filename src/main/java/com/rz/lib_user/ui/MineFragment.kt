package com.rz.lib_user.ui

import android.view.View
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.fragment.BaseFragment
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.databinding.LibUserFragmentMineBinding
import com.rz.lib_user.ui.vip.VipActivity

/**
 * 我的页面：会员状态与开通会员入口。
 */
class MineFragment : BaseFragment<LibUserFragmentMineBinding>() {

    override fun createViewBinding() = LibUserFragmentMineBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        binding.tvGoVip.setOnClickListener {
            VipActivity.start(requireActivity())
        }
        // A session cleared while this tab is shown updates the label at once.
        EventDispatcher.exitLoginEvent.observe(viewLifecycleOwner) { refreshVipType() }
    }

    override fun initData() {
        refreshVipType()
    }

    override fun onResume() {
        super.onResume()
        // The membership may have changed on another screen (login, VIP purchase).
        refreshVipType()
    }

    private fun refreshVipType() {
        binding.tvVipType.text = UserInfoManger.getVipType()
    }
}
