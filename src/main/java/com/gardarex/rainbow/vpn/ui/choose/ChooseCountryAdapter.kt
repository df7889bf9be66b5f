/*
 * Binds each Server to a grid cell that shows a highlight when the server is selected, plus its
 * country, city and flag. Row 0 is drawn as the best-location entry, with fixed strings and icon.
 * Taps go back to ChooseCountryActivity: an unselected row logs the choice and calls
 * onChooseRegion with its position, while the selected row just finishes the activity. The list is
 * the same one the activity changes, so selection state is read fresh on each bind.
 */
package com.gardarex.rainbow.vpn.ui.choose

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.bean.Server
import com.gardarex.rainbow.vpn.databinding.ItemChooseCountryBinding
import com.gardarex.rainbow.vpn.utils.FirebaseUtils
import com.gardarex.rainbow.vpn.utils.MiscUtil

class ChooseCountryAdapter(
    private val activity: ChooseCountryActivity,
    private var serverList: ArrayList<Server>
) : RecyclerView.Adapter<ChooseCountryAdapter.BaseViewHolder>() {

    override fun getItemCount() = serverList.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is ChooseViewHolder) {
            val server = serverList[position]
            if (server.selected) {
                holder.bacColor.visibility = View.VISIBLE
            } else {
                holder.bacColor.visibility = View.GONE
            }
            // This is reset on every bind so that a recycled view shows no leftover background.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
            // The first entry is the automatic "best location" choice
            if (position == 0) {
                holder.tvName.text = holder.tvName.context.getString(R.string.best_location)
                holder.tvCity.text = holder.tvName.context.getString(R.string.app_name)
                holder.imgCt.setImageResource(R.drawable.emoji_ct_1)
            } else {
                holder.tvName.text = server.country
                holder.tvCity.text = server.city
                holder.imgCt.setImageResource(MiscUtil.getCountryFlag(server.cid))
            }
            // The listener captures this bind's server and position. After a change the activity
            // calls notifyItemChanged on both affected rows, so they are rebound with fresh state.
            holder.itemView.setOnClickListener {
                if (!server.selected) {
                    FirebaseUtils.logSelectCountry(server)
                    activity.onChooseRegion(position)
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * There is only one view type, so viewType is ignored and every holder is a ChooseViewHolder.
     * This makes the type check in onBindViewHolder always pass.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemChooseCountryBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ChooseViewHolder(binding)
    }

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ChooseViewHolder(viewBinding: ItemChooseCountryBinding) : BaseViewHolder(viewBinding.root) {
        val bacColor: View = viewBinding.bacColor
        val tvCity: TextView = viewBinding.tvCity
        val tvName: TextView = viewBinding.tvName
        var imgCt: ImageView = viewBinding.icCt
    }
}
