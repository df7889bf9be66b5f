/*
 * Shows the server list from DataUtil in a two-column grid and, when a row is picked, moves the
 * selected flag, switches the active profile through Core and closes with RESULT_OK.
 * ChooseCountryAdapter calls back into onChooseRegion for unselected rows. The activity and the
 * adapter share DataUtil.serverList, so the flags set here are what the adapter draws when it
 * rebinds.
 */
package com.gardarex.rainbow.vpn.ui.choose

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.github.shadowsocks.Core
import com.gardarex.rainbow.vpn.databinding.ActivityCountryBinding
import com.gardarex.rainbow.vpn.ui.BaseActivity
import com.gardarex.rainbow.vpn.utils.DataUtil

import timber.log.Timber

class ChooseCountryActivity : BaseActivity() {

    private lateinit var binding: ActivityCountryBinding
    private val adapter: ChooseCountryAdapter by lazy { ChooseCountryAdapter(this, DataUtil.serverList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
    }

    fun onChooseRegion(index: Int) {
        Timber.d("index == $index")

        val oldIndex = DataUtil.getCurrentServerIndex()
        Timber.d("old index: $oldIndex")
        // The old flag is cleared before the new one is set, so if index equals oldIndex the row
        // still ends up selected.
        DataUtil.serverList[oldIndex].selected = false
        DataUtil.serverList[index].selected = true
        // The profile switch goes by the chosen server's profile_id, not by its position in the
        // list.
        Core.switchProfile(DataUtil.serverList[index].profile_id)
        adapter.notifyItemChanged(oldIndex)
        adapter.notifyItemChanged(index)
        // The 300 ms delay gives the two rebinds above time to show the moved highlight before the
        // result is set and the activity finishes.
        binding.recyclerView.postDelayed({ setResult() }, 300)
    }

    private fun setResult() {
        setResult(RESULT_OK)
        finish()
    }
}
