/*
 * Drag-and-drop adapter for bookmarked gospels with a multi-select mode. Selection lives in a map
 * keyed by item id, kept apart from the data set, so replacing the data keeps earlier choices.
 * Every reader of that map walks the current data set, so stale ids are ignored. isMove switches
 * each row between showing its star and showing a drag handle. The chosen items in data-set order
 * can be read back as GospelVO or as PlayVO numbered from 1.
 */
package kr.zalterel.cc.gospel.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter

import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.db.entity.PlayVO
import kr.zalterel.cc.gospel.util.CommonUtil

class BookMarkAdapter(val context: Context, var gospelList : List<GospelVO> = emptyList(), val bookmarkClick: (GospelVO) -> Unit, val itemClick: (GospelVO) -> Unit) :
    DragDropSwipeAdapter<GospelVO, BookMarkAdapter.ViewHolder>(gospelList){

    /**
     * Missing key and false both mean unselected; only true marks a row as chosen.
     */
    private val choiceList = hashMapOf<Int, Boolean>()
    /**
     * The setter rebinds every row so each one swaps its star and handle at once.
     */
    var isMove = false
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    override fun getViewHolder(itemLayout: View): ViewHolder {
        return ViewHolder(itemLayout)
    }

    /**
     * Listeners and colours are set on every bind because recycled holders keep whatever the
     * previous item left.
     */
    override fun onBindViewHolder(vo: GospelVO, viewHolder: ViewHolder, position: Int) {
        with(viewHolder){

            item_bookmark_view.setOnClickListener {
                itemClick(vo)
            }

            item_bookmark_title.text = vo.title

            item_bookmark_team.text = vo.team

            item_bookmark_time.text = CommonUtil.changeDuration(vo.duration)

            // The thumbnail URL comes from formatting Contants.YOUTUBE_MQDEFAULT with the item's
            // youtubeId.
            Glide.with(context).load(String.format(Contants.YOUTUBE_MQDEFAULT, vo.youtubeId)).transition(DrawableTransitionOptions.withCrossFade()).into(
                item_bookmark_imageview)

            if(vo.bookmark){
                item_bookmark_bookmark.setBackgroundResource(R.drawable.icon_star)
            }else{
                item_bookmark_bookmark.setBackgroundResource(R.drawable.icon_star_border)
            }

            (item_bookmark_bookmark.parent as RelativeLayout).setOnClickListener {
                bookmarkClick(vo)
            }

            // Selected rows get a translucent dark tint; the white branches are needed to clear a
            // tint left on a recycled row.
            if(choiceList[vo.id] != null){
                if(choiceList[vo.id]!!){
                    item_bookmark_view.setBackgroundColor(Color.parseColor("#33000000"))
                }else{
                    item_bookmark_view.setBackgroundColor(Color.WHITE)
                }
            }else{
                item_bookmark_view.setBackgroundColor(Color.WHITE)
            }

            // While isMove is true, the star is hidden, so bookmarking cannot be toggled during
            // reordering.
            if(isMove){
                item_bookmark_bookmark.visibility = View.GONE
                item_bookmark_move.visibility = View.VISIBLE
            }else{
                item_bookmark_bookmark.visibility = View.VISIBLE
                item_bookmark_move.visibility = View.GONE
            }
        }


    }

    /**
     * Dragging starts only from the handle, which is visible only while isMove is true.
     */
    override fun getViewToTouchToStartDraggingItem(
        vo: GospelVO,
        viewHolder: ViewHolder,
        position: Int
    ): View {
        return viewHolder.item_bookmark_move
    }

    /**
     * Only the items are replaced; choiceList keeps its entries, so a returning id comes back
     * already selected.
     */
    fun refreshData(list : List<GospelVO>){
        setDataSet(list)
        notifyDataSetChanged()
    }

    /**
     * Toggles one id: absent becomes true, then false, then true again.
     */
    fun choiseItem(vo : GospelVO){
        if(choiceList[vo.id] == null){
            choiceList[vo.id] = true
        }else{
            val old = choiceList[vo.id]
            choiceList[vo.id] = !old!!
        }
        notifyDataSetChanged()
    }

    /**
     * Only ids in the current data set are written; entries for other ids stay as they were.
     */
    fun allChoiseCheck(choice : Boolean){
        for (item in dataSet) {
            choiceList[item.id] = choice
        }
        notifyDataSetChanged()
    }

    /**
     * Returns true only if every current item is mapped to true; an empty data set returns true
     * because the loop never runs.
     */
    fun allChoiseCheck() : Boolean{
        for (item in dataSet) {
            if(choiceList[item.id] == null)
                return false;

            val old = choiceList[item.id]
            if(old!!){
                continue
            }else{
                return false
            }
        }
        return true
    }

    /**
     * Result follows the current data-set order, not the order in which items were selected.
     */
    fun getChoiseList() : MutableList<GospelVO>{
        val list = mutableListOf<GospelVO>()
        for (item in dataSet) {
            val old = choiceList[item.id]
            if(old == null){
                continue
            }else{
                if(old == true){
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Positions are numbered from 1 in that order; three chosen items become PlayVO 1, 2 and 3.
     */
    fun getPlayList() : MutableList<PlayVO>{
        val list = mutableListOf<PlayVO>()
        var count = 1
        for (item in getChoiseList()) {
            list.add(PlayVO(count, item.youtubeId, item.title, item.duration, item.viewCount, item.likeCount, item.team, item.bookmark))
            count++
        }
        return list
    }

    /**
     * Views are looked up once per inflated row and reused on every bind.
     */
    class ViewHolder(itemView: View) : DragDropSwipeAdapter.ViewHolder(itemView) {
        val item_bookmark_view: LinearLayout = itemView.findViewById(R.id.item_bookmark_view)
        val item_bookmark_imageview: ImageView = itemView.findViewById(R.id.item_bookmark_imageview)
        val item_bookmark_title : TextView = itemView.findViewById(R.id.item_bookmark_title)
        val item_bookmark_team : TextView = itemView.findViewById(R.id.item_bookmark_team)
        val item_bookmark_time : TextView = itemView.findViewById(R.id.item_bookmark_time)
        val item_bookmark_bookmark: ImageView = itemView.findViewById(R.id.item_bookmark_bookmark)
        val item_bookmark_move: ImageView = itemView.findViewById(R.id.item_bookmark_move)
    }
}
