/*
 * Binds question entries into expandable rows, where tapping a row toggles its answer and
 * collapses the row opened before. changePos mutates the entries' isShow flags and lastShowPos,
 * then asks RecyclerView to rebind the touched rows. onBindViewHolder turns each flag into
 * visibility for the answer, the divider and the two arrows.
 */
package com.gardarex.rainbow.vpn.ui.question

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gardarex.rainbow.vpn.bean.Question
import com.gardarex.rainbow.vpn.databinding.ItemFaqBinding
import timber.log.Timber

class QuestionAdapter(private val questions: List<Question>) :
    RecyclerView.Adapter<QuestionAdapter.BaseViewHolder>() {


    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class FAQHolder(viewBinding: ItemFaqBinding) : BaseViewHolder(viewBinding.root) {
        val titleText = viewBinding.tvTitle
        val contentText = viewBinding.tvContent
        val imgArrow = viewBinding.ivRightUp
        val imgArrowBottom = viewBinding.ivRightBottom
        val line = viewBinding.line
        val contentLayout = viewBinding.layoutContent
    }

    /**
     * Index of the row last expanded. It starts at 0 and is left unchanged when a row collapses.
     */
    private var lastShowPos = 0

    /**
     * Example: with row 0 open, tapping row 2 closes row 0, opens row 2 and sets lastShowPos to 2.
     * Tapping row 2 again skips the first branch, since lastShowPos equals pos, and just closes
     * that row.
     */
    private fun changePos(pos: Int) {
        val show = questions[pos].isShow
        Timber.d("start------lastShowPos=$lastShowPos")

        if (lastShowPos in 0 until questions.size && lastShowPos != pos) {
            questions[lastShowPos].isShow = false
            notifyItemChanged(lastShowPos)

        }

        questions[pos].isShow = !show
        notifyItemChanged(pos)

        if (questions[pos].isShow) {
            lastShowPos = pos
        }

        Timber.d("end----lastShowPos=$lastShowPos")
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is FAQHolder -> {
                val faqItem = questions[position]
                holder.contentText.text = faqItem.content
                holder.titleText.text = faqItem.title
                if (faqItem.isShow) {
                    holder.line.visibility = View.GONE
                    holder.contentLayout.visibility = View.VISIBLE
                    holder.imgArrow.visibility = View.VISIBLE
                    holder.imgArrowBottom.visibility = View.GONE
                } else {
                    holder.line.visibility = View.VISIBLE
                    holder.contentLayout.visibility = View.GONE
                    holder.imgArrow.visibility = View.GONE
                    holder.imgArrowBottom.visibility = View.VISIBLE
                }

                // The listener captures the position given at this bind and is replaced on every
                // rebind.
                holder.itemView.setOnClickListener {
                    changePos(position)
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }


    /**
     * Only one view type exists, so every row is an FAQHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = ItemFaqBinding.inflate(inflater, parent, false)
        return FAQHolder(viewBinding)

    }
}
