/*
 * Shows GospelVO entries as rows with a thumbnail, title, team, duration and bookmark star, and
 * tracks which rows are selected. Row and star taps go straight to the owner's itemClick and
 * bookmarkClick lambdas, so the adapter changes no bookmark state itself. Selection lives in
 * choiceList, keyed by item id, and each selection method redraws all rows so the highlight drawn
 * in bind stays current.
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
import kr.zalterel.cc.gospel.db.entity.PlayVO
import kr.zalterel.cc.gospel.util.CommonUtil

class GospelAdapter(val context: Context, var gospelList: List<GospelVO>,
                    val bookmarkClick: (vo:GospelVO) -> Unit,
                    val itemClick: (vo:GospelVO) -> Unit) : RecyclerView.Adapter<GospelAdapter.Holder>(){

    /**
     * Maps item id to a selected flag, and a missing key counts as unselected. refreshData does
     * not clear it, so an id that reappears in a new list keeps its earlier state.
     */
    private val choiceList = HashMap<Int, Boolean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_gospel, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return gospelList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(gospelList[position], context)
    }

    /**
     * Views are looked up once per holder, while bind resets every listener and color because
     * RecyclerView reuses holders for other items.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val item_gospel_imageview = itemView.findViewById<ImageView>(R.id.item_gospel_imageview)
        val item_gospel_title = itemView.findViewById<TextView>(R.id.item_gospel_title)
        val item_gospel_team = itemView.findViewById<TextView>(R.id.item_gospel_team)
        val item_gospel_time = itemView.findViewById<TextView>(R.id.item_gospel_time)
        val item_gospel_bookmark = itemView.findViewById<ImageView>(R.id.item_gospel_bookmark)

        fun bind(vo:GospelVO, context: Context) {

            itemView.setOnClickListener {
                itemClick(vo)
            }

            item_gospel_title.text = vo.title
            item_gospel_team.text = vo.team
            item_gospel_time.text = CommonUtil.changeDuration(vo.duration)

            // The thumbnail address comes from filling the video id into the YOUTUBE_MQDEFAULT
            // format string.
            Glide.with(context)
                    .load(String.format(Contants.YOUTUBE_MQDEFAULT, vo.youtubeId))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(item_gospel_imageview)

            // Both star states are set so a recycled row never keeps the previous item's icon. The
            // star tap is caught on the icon's parent, which the layout must make a RelativeLayout
            // or the cast throws.
            if (vo.bookmark){
                item_gospel_bookmark.setBackgroundResource(R.drawable.icon_star)
            } else {
                item_gospel_bookmark.setBackgroundResource(R.drawable.icon_star_border)
            }

            (item_gospel_bookmark.parent as RelativeLayout).setOnClickListener {
                bookmarkClick(vo)
            }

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

    /**
     * Toggles one item: an unseen id becomes selected, otherwise its flag flips, so two taps on a
     * new item leave it unselected.
     */
    fun choiseItem(vo: GospelVO) {
        if (choiceList[vo.id] == null) {
            choiceList[vo.id] = true
        } else {
            choiceList[vo.id] = !choiceList[vo.id]!!
        }
        notifyDataSetChanged()
    }

    fun allChoiseCheck(choice: Boolean){
        for (vo in gospelList) {
            choiceList[vo.id] = choice
        }
        notifyDataSetChanged()
    }

    /**
     * True only if every item in the current list is marked true; an empty list yields true.
     */
    fun allChoiseCheck(): Boolean {
        for (vo in gospelList) {
            if(choiceList[vo.id] == null || !choiceList[vo.id]!!) return false
        }
        return true
    }

    /**
     * Keeps list order, not the order items were tapped.
     */
    fun getChoiseList():MutableList<GospelVO> {
        var newList = mutableListOf<GospelVO>()
        for (vo in gospelList) {
            if(choiceList[vo.id] != null && choiceList[vo.id]!!) newList.add(vo)
        }
        return newList
    }

    /**
     * Numbers the selection from 1 in list order, e.g. chosen rows at positions 2 and 5 become
     * PlayVO entries 1 and 2.
     */
    fun getPlayList():MutableList<PlayVO> {
        var newList = mutableListOf<PlayVO>()
        getChoiseList().forEachIndexed { index, gospelVO ->
            newList.add(PlayVO(index+1, gospelVO.youtubeId, gospelVO.title,
                    gospelVO.duration, gospelVO.viewCount, gospelVO.likeCount,
                    gospelVO.team, gospelVO.bookmark))
        }
        return newList
    }
}
