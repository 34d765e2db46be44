/*
 * Loads a server-supplied list of ad placements and tries to load each one, showing per-item
 * success or failure with a progress bar. MyViewModel posts the fetched list into LiveData, and
 * the activity's observer copies it into a full list and a displayed list, then starts three load
 * chains at positions 0, 1 and 2. Each AdWorker result updates its item's status, refreshes that
 * row and the progress, then schedules the load three positions further on, so the items run in
 * three interleaved sequences until the list ends. The radio filter and the search rebuild the
 * displayed list from the full list, and an empty result shows a refresh button that fetches the
 * data again.
 */
package com.obraren.tool.tooldebug.debug.activity

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.obraren.app.StringDecryptor
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.bucket.ToolBootstrap
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.tooldebug.R
import com.obraren.tool.tooldebug.databinding.ActivityAdCheckListBinding
import com.obraren.tool.utils.StatusBarUtils
import com.obraren.tool.utils.ThreadUtils2

class AdCheckListActivity : AbstractActivity<ActivityAdCheckListBinding>() {

    /**
     * Rows currently shown; the adapter holds this same list instance, so it is only changed by
     * clear and addAll followed by a notify call.
     */
    private val adapterDataList = ArrayList<AdItem>()
    /**
     * Full list from the last fetch; loading and filtering always read from it, so narrowing the
     * displayed list never loses items.
     */
    private val allDataList = ArrayList<AdItem>()

    /**
     * Count of finished loads, whether they succeeded or failed, shown as the progress numerator.
     */
    @Volatile
    private var loadCount = 0

    private lateinit var viewModel: MyViewModel
    private lateinit var adapter: BaseQuickAdapter<AdItem, BaseViewHolder>

    override fun getBinding(inflater: LayoutInflater): ActivityAdCheckListBinding {
        return ActivityAdCheckListBinding.inflate(inflater)
    }

    override fun initData() {
        viewModel = vm(this, MyViewModel::class.java)
        // A missing or empty list, which the ViewModel posts after a network failure, keeps the
        // loading layout up and shows the refresh button instead.
        viewModel.adList.observe(this) { list ->
            if (list == null || list.size < 1) {
                binding.btnRefresh.visibility = View.VISIBLE
                binding.tvLoadState.text = StringDecryptor.decrypt("")
                return@observe
            }

            binding.flLoadingLayout.visibility = View.GONE
            // Each new list restarts progress from zero.
            loadCount = 0
            binding.tvProgress.text = "$loadCount/${adapterDataList.size}"
            binding.progressBar.progress =
                ((loadCount * 1f / adapterDataList.size) * 100).toInt()

            adapterDataList.clear()
            adapterDataList.addAll(list)

            //全量列表
            allDataList.clear()
            allDataList.addAll(list)

            adapter.notifyDataSetChanged()

            binding.tvProgress.text = "$loadCount/${adapterDataList.size}"

            // Three chains start here; with 7 items, chain 0 loads 0, 3, 6, chain 1 loads 1, 4 and
            // chain 2 loads 2, 5.
            ThreadUtils2.runOnMainThread {
                loadAd(0)
            }

            ThreadUtils2.runOnMainThread {
                loadAd(1)
            }

            ThreadUtils2.runOnMainThread {
                loadAd(2)
            }
        }

        viewModel.loadData()
    }

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)

        binding.ivBack.setOnClickListener {
            this.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter =
            object : BaseQuickAdapter<AdItem, BaseViewHolder>(R.layout.tooldebug_ad_list_item, adapterDataList) {
                override fun convert(holder: BaseViewHolder, item: AdItem) {
                    // Status -1 means failed, 1 means loaded, and any other value, including the
                    // default 0, shows the loading icon.
                    val iconRes = when (item.status) {
                        -1 -> R.drawable.tooldebug_load_fail
                        1 -> R.drawable.tooldebug_load_success
                        else -> R.drawable.tooldebug_loading
                    }

                    holder
                        .setText(
                            R.id.tv_position_name, "#" + (holder.adapterPosition + 1) + ":" + item.adName + "-" + item.adId
                        )
                        .setText(R.id.tv_error_msg, item.errorMsg)
                        .setText(
                            R.id.tv_other_msg, StringBuilder()
                                .append(StringDecryptor.decrypt("")).append(item.index)
                                .append(StringDecryptor.decrypt(""))
                                .append(StringDecryptor.decrypt(if (item.priority == 1) "" else ""))
                                .append(StringDecryptor.decrypt("")).append(StringDecryptor.decrypt(if (item.timeout == 1) "" else ""))
                                .toString()
                        )
                        .setImageResource(R.id.iv_state, iconRes)
                }
            }
        binding.rvList.adapter = adapter

        // The fail filter takes a snapshot of items with status -1 at click time, so items that
        // fail later appear only after the option is selected again.
        binding.rgFilter.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_all -> {
                    adapterDataList.clear()
                    adapterDataList.addAll(allDataList)

                    adapter.notifyDataSetChanged()
                }
                R.id.rb_fail -> {
                    adapterDataList.clear()
                    val list = allDataList.filter { it.status == -1 }
                    adapterDataList.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }

        binding.btnRefresh.setOnClickListener {
            binding.btnRefresh.visibility = View.GONE
            binding.tvLoadState.text = StringDecryptor.decrypt("")
            viewModel.loadData()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnSearch.setOnClickListener {
            val text = binding.etSearch.text.trim()
            // The trimmed text is matched as a substring of the name or id; empty input only shows
            // a toast and leaves the displayed list as it is.
            if (text.isNotEmpty()) {
                val list = allDataList.filter { it.adName.contains(text) || it.adId.contains(text) }
                adapterDataList.clear()
                adapterDataList.addAll(list)

                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort(StringDecryptor.decrypt(""))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun loadAd(position: Int) {
        // Reaching the end of the full list ends this chain without scheduling another load.
        if (position >= allDataList.size) {
            return
        }
        val adConfig = allDataList[position]
        val params = AdWorkerParams()
        // Every worker is given the same banner container from the layout.
        params.bannerContainer = binding.adContainer
        val adWorker = AdWorker(this, SceneAdRequest(adConfig.adId), params)
        adWorker.setAdListener(object : SimpleAdListener() {
            // Failure and success both mark the item and then go through updateProgress, so each
            // position advances its chain exactly once per result.
            override fun onAdFailed(msg: String) {
                adConfig.status = -1
                adConfig.errorMsg = msg
                updateProgress()
            }

            override fun onAdLoaded() {
                adConfig.status = 1
                updateProgress()
            }

            fun updateProgress() {
                Log.e(StringDecryptor.decrypt(""), position.toString() + StringDecryptor.decrypt(""))
                // The worker is destroyed once it reports, before the next position in the chain
                // is loaded.
                adWorker.destroy()
                // The item is looked up in the displayed list because a filter or search may hide
                // it; -1 means it is not shown, so no row is refreshed.
                val row = adapterDataList.indexOf(adConfig)
                if (row >= 0) adapter.notifyItemChanged(row)

                loadCount++
                binding.tvProgress.text = "$loadCount/${allDataList.size}"
                binding.progressBar.progress =
                    ((loadCount * 1f / allDataList.size) * 100).toInt()

                // three load chains run side by side, each continues three positions ahead
                ThreadUtils2.runOnMainThread {
                    loadAd(position + 3)
                }
            }
        })
        adWorker.load()
    }

    /**
     * One row of the server list; status and errorMsg are the only mutable fields and are written
     * by the load listener.
     */
    data class AdItem(
        val adName: String = "",
        val adId: String = "",
        val index: Int = 0,
        val priority: Int = 0,
        val timeout: Int = 0,
        var status: Int = 0,
        var errorMsg: String? = null
    )

    class MyViewModel : AbstractViewModel() {
        /**
         * Both URLs end with the configured suffix, and the prefix is chosen per call in loadData.
         */
        private val testUrl = StringDecryptor.decrypt("") + ToolBootstrap.getConfig().getUrlSuffix()
        private val releaseUrl = StringDecryptor.decrypt("") + ToolBootstrap.getConfig().getUrlSuffix()
        val adList = MutableLiveData<List<AdItem>>()

        fun loadData() {
            // The endpoint is picked on each call, so switching staging mode takes effect on the
            // next refresh.
            val url = if (RequestParams.isStaging()) {
                testUrl
            } else {
                releaseUrl
            }
            NetworkClient.post(url).request(object : IResponse<List<AdItem>> {
                override fun onSuccess(list: List<AdItem>?) {
                    // A null success body posts nothing, so the observer does not run and the
                    // loading state stays as it was.
                    if (list != null) {
                        adList.postValue(list)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    // Posting an empty list on failure sends the observer down its refresh-button
                    // path.
                    adList.postValue(ArrayList())
                    ToastUtils.showShort(msg)
                }
            })

        }
    }
}
