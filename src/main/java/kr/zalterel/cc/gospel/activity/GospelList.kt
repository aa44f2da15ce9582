/*
 * Base activity that lists gospel songs with checkboxes, bookmarks and a play action. Subclasses
 * call GospelListInit once the layout is set, then call setGospelListAdapter with either a team
 * name or a ready list. Bookmark toggles are written through the GospelDB DAO and announced with a
 * TAB_BOOKMARK broadcast, which the receiver registered in onCreate turns into a reload for
 * TeamActivity.
 */
package kr.zalterel.cc.gospel.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.adapter.GospelAdapter
import kr.zalterel.cc.gospel.db.GospelDB
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.fragment.TabFragment
import kr.zalterel.cc.gospel.util.ToastUtil

open class GospelList : BaseActivity(){

    private lateinit var mGospelDB: GospelDB
    private lateinit var tab_listview   : RecyclerView


    protected var mTeam : String? = null
    private var mGospelAdapter: GospelAdapter? = null
    /**
     * Only TeamActivity reacts, reloading its team's rows from the database; this relies on mTeam
     * being set, since mTeam!! throws when the starting intent had no team extra.
     */
    val tabBroadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {

            when(intent?.action){
                TabFragment.TAB_BOOKMARK ->{
                    if(mActivity is TeamActivity){
                        setGospelListAdapter(mTeam!!)

                    }

                }
            }

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mGospelDB = GospelDB.getInstance(mActivity)!!


        mTeam = intent.getStringExtra("team")

        val filter = IntentFilter()
        filter.addAction(TabFragment.TAB_BOOKMARK)

        // From API 26 the overload taking an export flag is used, and RECEIVER_EXPORTED lets the
        // TAB_BOOKMARK broadcast be received.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mActivity.registerReceiver(tabBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            mActivity.registerReceiver(tabBroadcastReceiver, filter)
        }

    }

    /**
     * Must run after the layout is set and before setGospelListAdapter, because tab_listview is
     * lateinit and the adapter setup reads it.
     */
    fun GospelListInit(){

        findViewById<TextView>(R.id.tab_play)
            .setOnClickListener(this)

        findViewById<TextView>(R.id.tab_all)
            .setOnClickListener(this)
        tab_listview = findViewById(R.id.tab_listview)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(tabBroadcastReceiver)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when(view?.id){

            R.id.tab_play ->{

                val adapter = mGospelAdapter

                if(adapter != null){
                    // The old play list is deleted before the new one is inserted, so the stored
                    // list ends up holding only the checked rows; the selection is then cleared.
                    if(adapter.getChoiseList().isNotEmpty()){
                        mGospelDB.gospelDao().deletePlay()
                        mGospelDB.gospelDao().insertPlay(adapter.getPlayList())
                        adapter.allChoiseCheck(false)
                        youtubePlayCheck()
                    }else{
                        ToastUtil.setToast(mActivity,getString(R.string.choise_empty))
                    }
                }
            }

            R.id.tab_all ->{
                val adapter = mGospelAdapter
                if(adapter != null) {
                    if (adapter.itemCount > 0) {
                        // Toggles the selection: if every row is already chosen, all are cleared,
                        // otherwise all are chosen, so 2 of 5 chosen becomes 5 of 5. The label is
                        // then refreshed.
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
    }

    fun setGospelListAdapter(mTeam : String){
        val gospelVOs = mGospelDB.gospelDao().loadAllTeam(mTeam)
        setGospelListAdapter(gospelVOs)
    }

    fun setGospelListAdapter(list: List<GospelVO>){
        val adapter = mGospelAdapter

        // The adapter is built once: the first call attaches it together with the layout manager,
        // and later calls keep both and only swap the data.
        if (adapter == null) {
            mGospelAdapter = GospelAdapter(mActivity,list,{
               // Flips the row's flag first, then stores or removes the bookmark by id to match
               // the new state.
               it.bookmark = !it.bookmark
                if(it.bookmark) {
                    mGospelDB.gospelDao().insertBookMark(it.id)
                }else{
                    mGospelDB.gospelDao().deleteBookMark(it.id)
                }
                mGospelAdapter?.notifyDataSetChanged()
                mActivity.sendBroadcast(Intent(TabFragment.TAB_BOOKMARK))
                },
                {
                    mGospelAdapter?.choiseItem(it)
                    allChoiseCheck()
                })
            tab_listview.setHasFixedSize(true)
            tab_listview.layoutManager = LinearLayoutManager(mActivity)
            tab_listview.adapter = mGospelAdapter
        } else {
            adapter.refreshData(list)
        }
    }

    /**
     * Sets the tab_all label to tab_allCheck2 while every row is chosen and to tab_allCheck1
     * otherwise; it does nothing before the adapter exists.
     */
    fun allChoiseCheck(){
        val adapter = mGospelAdapter
        if(adapter != null){
            if(adapter.allChoiseCheck()) {
                findViewById<TextView>(R.id.tab_all)
                    .setText(getString(R.string.tab_allCheck2))
            }else{
                findViewById<TextView>(R.id.tab_all)
                    .setText(getString(R.string.tab_allCheck1))
            }
        }
    }

}
