/*
 * Shows the stored bookmarked gospel items in a draggable list where the user can choose items to
 * play, select or clear all, toggle bookmarks and reorder them. onCreate takes the host activity
 * and database and registers a receiver for TabFragment.TAB_BOOKMARK. Each view builds one
 * BookMarkAdapter through setGospelListAdapter, and later calls only refresh its data. Bookmark
 * toggles write to the DAO and broadcast that action, so this fragment and TabFragment both
 * reload. A drag reorders mGospelList on drop, and the new order reaches the database only when
 * order mode is switched off.
 */
package kr.zalterel.cc.gospel.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.adapter.BookMarkAdapter
import kr.zalterel.cc.gospel.databinding.FragmentBookmarkBinding
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.util.ToastUtil

class BookMarkFragment : BaseFragment() {

    private var _binding: FragmentBookmarkBinding? = null
    /**
     * _binding is set only between onCreateView and onDestroyView, and binding throws outside that
     * window, which is why the receiver checks _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Nulled in onDestroyView so that the next view gets a fresh adapter attached to its new
     * RecyclerView.
     */
    private var mBookMarkAdapter: BookMarkAdapter? = null

    private var position = 0
    /**
     * Handed to the adapter, and it must be mutable because onItemDropped removes and reinserts
     * items in place.
     */
    lateinit var mGospelList: ArrayList<GospelVO>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            mActivity = activity as Activity
            mGospelDB = GospelDB.getInstance(mActivity)!!
        }

        // The receiver is registered on the host activity here and released in onDestroy, so it
        // outlives individual views, and onReceive skips the periods with no view.
        val filter = IntentFilter()
        filter.addAction(TabFragment.TAB_BOOKMARK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mActivity.registerReceiver(tabBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            mActivity.registerReceiver(tabBroadcastReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must pair with the registration in onCreate on the same activity, because unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        mActivity.unregisterReceiver(tabBroadcastReceiver)
    }

    val tabBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action
            // Bookmark toggles in either fragment send this action, so this list reloads whenever
            // any bookmark changes while it has a view; a new view loads the list anyway.
            if (action == TabFragment.TAB_BOOKMARK && _binding != null) {
                setGospelListAdapter()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mBookMarkAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setGospelListAdapter()

        // Replaces the stored play list with the adapter's play list, clears the selection, then
        // calls youtubePlayCheck. With nothing chosen it only shows a toast.
        binding.bookmarkPlay.setOnClickListener {
            mBookMarkAdapter?.let { adapter ->
                if (adapter.getChoiseList().isNotEmpty()) {
                    mGospelDB.gospelDao().deletePlay()
                    mGospelDB.gospelDao().insertPlay(adapter.getPlayList())
                    adapter.allChoiseCheck(false)
                    youtubePlayCheck()
                } else {
                    ToastUtil.setToast(mActivity, getString(R.string.choise_empty))
                }
            }
        }

        binding.bookmarkAll.setOnClickListener {
            mBookMarkAdapter?.let { adapter ->
                if (adapter.itemCount > 0) {
                    // If every item is already chosen, the tap clears them all. Otherwise it
                    // selects them all.
                    if (adapter.allChoiseCheck()) {
                        adapter.allChoiseCheck(false)
                    } else {
                        adapter.allChoiseCheck(true)
                    }
                    allChoiseCheck()
                } else {
                    ToastUtil.setToast(mActivity, getString(R.string.search_empty_list))
                }
            }
        }

        binding.bookmarkOrder.setOnClickListener {
            mBookMarkAdapter?.let { adapter ->
                if (adapter.itemCount > 0) {
                    // Each tap flips move mode. Entering it shows tab_order2, and leaving it saves
                    // the current order.
                    adapter.isMove = !adapter.isMove
                    if (adapter.isMove) {
                        binding.bookmarkOrder.text = getString(R.string.tab_order2)
                    } else {
                        binding.bookmarkOrder.text = getString(R.string.tab_order1)
                        // Saving deletes every bookmark row, then inserts each id in
                        // adapter.dataSet order. A list dragged from A,B,C to B,C,A is inserted as
                        // B, C, A.
                        mGospelDB.gospelDao().deleteAllBookMark()
                        for (vo in adapter.dataSet) {
                            mGospelDB.gospelDao().insertBookMark(vo.id)
                        }
                    }
                } else {
                    ToastUtil.setToast(mActivity, getString(R.string.search_empty_list))
                }
            }
        }
    }

    /**
     * 새로운 데이터로 Adapter 생성 하기
     */
    fun setGospelListAdapter() {
        // Reloads bookmarks from the database on every call. The cast needs the DAO to return an
        // ArrayList, because drops mutate this list.
        mGospelList = mGospelDB.gospelDao().loadAllBookMark() as ArrayList<GospelVO>
        // The adapter and list setup run once per view. Later calls just swap the data, so the
        // callbacks keep capturing this fragment.
        if (mBookMarkAdapter == null) {
            //bookmark click 이벤트
            val bookMarkCallback: (GospelVO) -> Unit = {
                it.bookmark = !it.bookmark
                if (it.bookmark) {
                    // Flips and persists the flag. The broadcast below also reaches this
                    // fragment's own receiver, so an item unbookmarked here drops out of the list
                    // when setGospelListAdapter reloads.
                    mGospelDB.gospelDao().insertBookMark(it.id)
                } else {
                    mGospelDB.gospelDao().deleteBookMark(it.id)
                }
                mBookMarkAdapter?.notifyDataSetChanged()
                val intent = Intent(TabFragment.TAB_BOOKMARK)
                mActivity.sendBroadcast(intent)
            }

            // Toggles one item's selection and keeps the select-all label in step.
            val chkCallback: (GospelVO) -> Unit = {
                mBookMarkAdapter?.choiseItem(it)
                allChoiseCheck()
            }

            mBookMarkAdapter = BookMarkAdapter(mActivity, mGospelList, bookMarkCallback, chkCallback)
            binding.bookmarkList.layoutManager = LinearLayoutManager(mActivity)
            binding.bookmarkList.adapter = mBookMarkAdapter
            // Unconstrained dragging with both swipe directions disabled makes the list
            // reorder-only, and mOnItemDragListener handles each drop.
            binding.bookmarkList.orientation = DragDropSwipeRecyclerView.ListOrientation.VERTICAL_LIST_WITH_UNCONSTRAINED_DRAGGING
            binding.bookmarkList.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.LEFT)
            binding.bookmarkList.disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.RIGHT)
            binding.bookmarkList.setDragListener(mOnItemDragListener)
        } else {
            /**
             * 데이터만 갱신 하기
             */
            mBookMarkAdapter?.refreshData(mGospelList)
        }

        // tabEmpty is visible exactly when the reloaded bookmark list is empty.
        if (mGospelList.isEmpty()) {
            binding.tabEmpty.visibility = View.VISIBLE
        } else {
            binding.tabEmpty.visibility = View.GONE
        }
    }

    /**
     * Relabels bookmarkAll to tab_allCheck2 when the adapter's allChoiseCheck() returns true and
     * to tab_allCheck1 otherwise. Without an adapter it does nothing.
     */
    fun allChoiseCheck() {
        mBookMarkAdapter?.let {
            if (it.allChoiseCheck()) {
                binding.bookmarkAll.text = getString(R.string.tab_allCheck2)
            } else {
                binding.bookmarkAll.text = getString(R.string.tab_allCheck1)
            }
        }
    }

    private val mOnItemDragListener = object : OnItemDragListener<GospelVO> {
        override fun onItemDragged(previousPosition: Int, newPosition: Int, item: GospelVO) {

        }

        // Moves the item to finalPosition. For [A,B,C] with A dropped at 2, removing A gives [B,C]
        // and inserting at 2 gives [B,C,A]. The database is untouched until order mode ends.
        override fun onItemDropped(initialPosition: Int, finalPosition: Int, item: GospelVO) {
            mGospelList.remove(item)
            mGospelList.add(finalPosition, item)
            position = finalPosition
            mBookMarkAdapter?.refreshData(mGospelList)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment BookMarkFragment.
         */
        fun newInstance(counter: Int?): BookMarkFragment {
            val fragment = BookMarkFragment()
            return fragment
        }
    }
}
