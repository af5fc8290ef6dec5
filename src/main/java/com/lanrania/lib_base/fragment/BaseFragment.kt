/*
 * Fragment base that keeps the binding that createViewBinding makes. The binding's root is the
 * view returned to the fragment. initView receives that same root, followed by initData, once the
 * view exists.
 */
package com.lanrania.lib_base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * 基础 Fragment：onCreateView 中创建视图绑定，onViewCreated 中依次调用 initView、initData。
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    /**
     * It receives no inflater or container, so the subclass must inflate with one it obtains
     * itself.
     */
    protected abstract fun createViewBinding(): VB

    protected abstract fun initView(containerView: View)

    protected abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(binding.root)
        initData()
    }
}
