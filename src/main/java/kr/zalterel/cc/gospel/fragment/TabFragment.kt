/*
 * Shows one list of gospel items, popular or recommended depending on the counter argument, with
 * bookmark toggles, item selection, select-all and a play action. newInstance stores counter in
 * the arguments, and onCreate reads it back and registers a receiver for TAB_BOOKMARK on the host
 * activity. Each view builds one GospelAdapter through setGospelListAdapter. Bookmark toggles
 * write to the DAO and broadcast TAB_BOOKMARK, so this fragment and BookMarkFragment reload to
 * show the new flags.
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
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.adapter.GospelAdapter
import kr.zalterel.cc.gospel.databinding.FragmentTabBinding
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.util.ToastUtil

class TabFragment : BaseFragment() {

    /**
     * Selects the query in setGospelListAdapter, where 0 means popular and 1 means recommended. It
     * stays null when no arguments were set.
     */
    private var counter: Int? = null

    private var _binding: FragmentTabBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and it throws outside that window, which
     * is why the receiver checks _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Nulled in onDestroyView so that the next view builds a new adapter for its new RecyclerView.
     */
    private var mGospelAdapter: GospelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments are kept across fragment recreation, so counter is restored here every
            // time.
            counter = it.getInt(ARG_COUNT)
        }
        if (activity != null) {
            mActivity = activity as Activity
            mGospelDB = GospelDB.getInstance(mActivity)!!
        }

        // The receiver is registered on the activity for the fragment's whole life, so it can fire
        // while there is no view.
        val filter = IntentFilter()
        filter.addAction(TAB_BOOKMARK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mActivity.registerReceiver(tabBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            mActivity.registerReceiver(tabBroadcastReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Must match the registration in onCreate, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        mActivity.unregisterReceiver(tabBroadcastReceiver)
    }

    val tabBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val action = intent?.action
            // Reloads so bookmark flags match changes made in any fragment; a new view loads the
            // list anyway.
            if (action == TAB_BOOKMARK && _binding != null) {
                setGospelListAdapter()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mGospelAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setGospelListAdapter()

        // Replaces the stored play list with the adapter's play list, clears the selection and
        // calls youtubePlayCheck. With nothing chosen it only shows a toast.
        binding.tabPlay.setOnClickListener {
            mGospelAdapter?.let { adapter ->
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

        binding.tabAll.setOnClickListener {
            mGospelAdapter?.let { adapter ->
                if (adapter.itemCount > 0) {
                    // Works as a toggle: it clears all items when all are chosen and selects all
                    // otherwise.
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
    }

    /**
     * 새로운 데이터로 Adapter 생성 하기
     */
    fun setGospelListAdapter() {
        lateinit var list: List<GospelVO>
        // Only counter 0 or 1 assigns list. Any other value leaves it unassigned, and the reads
        // below then throw UninitializedPropertyAccessException.
        when (counter) {
            0 -> list = mGospelDB.gospelDao().loadAllPopular()
            1 -> list = mGospelDB.gospelDao().loadAllRecommend()
        }

        // The adapter is built once per view. After that only its data is replaced.
        if (mGospelAdapter == null) {
            //bookmark click 이벤트
            val bookMarkCallback: (GospelVO) -> Unit = {
                it.bookmark = !it.bookmark
                if (it.bookmark) {
                    // Flips and persists the flag. The broadcast below returns to this fragment
                    // too, so the list is later reloaded from the database.
                    mGospelDB.gospelDao().insertBookMark(it.id)
                } else {
                    mGospelDB.gospelDao().deleteBookMark(it.id)
                }
                mGospelAdapter?.notifyDataSetChanged()
                val intent = Intent(TAB_BOOKMARK)
                mActivity.sendBroadcast(intent)
            }

            // Toggles one item's selection and updates the select-all label to match.
            val chkCallback: (GospelVO) -> Unit = {
                mGospelAdapter?.choiseItem(it)
                allChoiseCheck()
            }

            mGospelAdapter = GospelAdapter(mActivity, list, bookMarkCallback, chkCallback)
            // Tells RecyclerView that adapter content changes do not alter the list's own size.
            binding.tabListview.setHasFixedSize(true)
            binding.tabListview.layoutManager = LinearLayoutManager(mActivity)
            binding.tabListview.adapter = mGospelAdapter
        } else {
            /**
             * 데이터만 갱신 하기
             */
            mGospelAdapter?.refreshData(list)
        }

        // tabEmpty is shown only when the loaded list is empty.
        if (list.isEmpty()) {
            binding.tabEmpty.visibility = View.VISIBLE
        } else {
            binding.tabEmpty.visibility = View.GONE
        }
    }

    /**
     * Sets tabAll to tab_allCheck2 when the adapter reports that all items are chosen and to
     * tab_allCheck1 otherwise.
     */
    fun allChoiseCheck() {
        mGospelAdapter?.let {
            if (it.allChoiseCheck()) {
                binding.tabAll.text = getString(R.string.tab_allCheck2)
            } else {
                binding.tabAll.text = getString(R.string.tab_allCheck1)
            }
        }
    }

    companion object {
        private const val ARG_COUNT = "param1"
        /**
         * The action name is shared with BookMarkFragment. Both fragments register for it and send
         * it after a bookmark toggle.
         */
        const val TAB_BOOKMARK = "kr.zalterel.gospel.TAB_BOOKMARK"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment TabFragment.
         */
        fun newInstance(counter: Int?): TabFragment {
            val fragment = TabFragment()
            val args = Bundle()
            // counter!! throws on null. The value is read back under ARG_COUNT in onCreate.
            args.putInt(ARG_COUNT, counter!!)
            fragment.arguments = args
            return fragment
        }
    }
}
