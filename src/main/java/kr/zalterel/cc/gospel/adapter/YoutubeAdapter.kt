/*
 * Shows GospelVO entries as rows with a thumbnail, title, team, duration and a delete control, and
 * highlights the row chosen through choiseItem. Row and delete taps go to the owner's itemClick
 * and deleteClick lambdas. The adapter removes nothing itself, so the owner must pass a new list
 * to refreshData. The highlight comes from choiceList, keyed by item id, which bind reads each
 * time a row is drawn.
 */
package kr.zalterel.cc.gospel.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.util.CommonUtil

class YoutubeAdapter(val context: Context, var gospelList: List<GospelVO>,
                     val deleteClick: (vo:GospelVO) -> Unit,
                     val itemClick: (vo:GospelVO) -> Unit) : RecyclerView.Adapter<YoutubeAdapter.Holder>(){

    /**
     * Maps item id to a selected flag. Absent ids draw white, and refreshData leaves the map
     * untouched.
     */
    private val choiceList = HashMap<Int, Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_youtube, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return gospelList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(gospelList[position], context)
    }

    /**
     * Holders are reused, so bind resets listeners, text, image and background on every call.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val item_youtube_imageview = itemView.findViewById<ImageView>(R.id.item_youtube_imageview)
        val item_youtube_title = itemView.findViewById<TextView>(R.id.item_youtube_title)
        val item_youtube_team = itemView.findViewById<TextView>(R.id.item_youtube_team)
        val item_youtube_time = itemView.findViewById<TextView>(R.id.item_youtube_time)
        val item_youtube_delete = itemView.findViewById<ImageView>(R.id.item_youtube_delete)

        fun bind(vo:GospelVO, context: Context) {

            itemView.setOnClickListener {
                itemClick(vo)
            }

            item_youtube_title.text = vo.title
            item_youtube_team.text = vo.team
            item_youtube_time.text = CommonUtil.changeDuration(vo.duration)

            // The thumbnail address is the YOUTUBE_MQDEFAULT format string filled with the video
            // id.
            Glide.with(context)
                    .load(String.format(Contants.YOUTUBE_MQDEFAULT, vo.youtubeId))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(item_youtube_imageview)

            (item_youtube_delete.parent as RelativeLayout).setOnClickListener {
                deleteClick(vo)
            }

            // Each branch sets a color so a recycled row drops an old highlight; only an explicit
            // true is tinted.
            if (choiceList[vo.id] != null) {
                if (choiceList[vo.id] == true ) {
                    itemView.setBackgroundColor(Color.parseColor("#33000000"))
                } else {
                    itemView.setBackgroundColor(Color.WHITE)
                }
            } else {
                itemView.setBackgroundColor(Color.WHITE)
            }
        }
    }

    fun refreshData(list: List<GospelVO>){
        gospelList = list
        notifyDataSetChanged()
    }

    // Clears every selection first, so only the chosen item stays highlighted
    fun choiseItem(vo: GospelVO) {
        // allChoiseCheck(false) has already stored false for each current id, so the toggle below
        // always ends at true, and tapping the selected row again keeps it selected. An id outside
        // the current list takes the null branch and is also set true.
        allChoiseCheck(false)
        if (choiceList[vo.id] == null) {
            choiceList[vo.id] = true
        } else {
            choiceList[vo.id] = !choiceList[vo.id]!!
        }
        notifyDataSetChanged()
    }

    /**
     * Writes the flag only for ids in the current list, then redraws. choiseItem relies on it to
     * wipe earlier choices.
     */
    fun allChoiseCheck(choice: Boolean){
        for (vo in gospelList) {
            choiceList[vo.id] = choice
        }
        notifyDataSetChanged()
    }

}
