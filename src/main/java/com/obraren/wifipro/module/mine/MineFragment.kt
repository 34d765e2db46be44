/*
 * Supplies a fragment that inflates its FragmentMineBinding layout and does nothing else: initData
 * and initView are empty, and back presses are left unhandled.
 */
package com.obraren.wifipro.module.mine

import android.view.LayoutInflater
import android.view.ViewGroup

import com.obraren.app.databinding.FragmentMineBinding
import com.obraren.tool.base.fragment.AbstractFragment

class MineFragment : AbstractFragment<FragmentMineBinding>() {

    companion object {
        /**
         * 获取Fragment实例对象
         *
         * @return Fragment
         */
        @JvmStatic
        fun newInstance():MineFragment{
            return MineFragment()
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        // The container is not passed in, so the layout root is inflated without a parent.
        return FragmentMineBinding.inflate(inflater)
    }

    /**
     * Returning false reports that this fragment did not consume the back press.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun initView() {
    }
}
