/*
 * Live title search screen. Each edit of the search field queries the gospel DAO with the current
 * text and mTeam, then hands the result to the inherited list adapter. The empty-state label and
 * the clear button always show opposite visibility: the label when there is no text or no match,
 * the clear button only when results exist. The clear button empties the field, which re-enters
 * the same text callback and resets the screen. The empty label shows the team name when mTeam is
 * set.
 */
package kr.zalterel.cc.gospel.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.db.DBUtil
import kr.zalterel.cc.gospel.db.GospelDB

class SearchActivity : GospelList() {

    private lateinit var mGospelDB : GospelDB

    private lateinit var search_edittext : EditText
    private lateinit var search_empty : TextView
    private lateinit var search_clear : View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_search)
        sendGA(Contants.GA.GOSPEL_SEARCH)

        search_edittext = findViewById(R.id.search_edittext)
        search_empty = findViewById(R.id.search_empty)
        search_clear = findViewById(R.id.search_clear)
        GospelListInit()

        // The `!!` throws right here if getInstance yields null, so later keystrokes never reach a
        // null DAO.
        mGospelDB = GospelDB.getInstance(mActivity)!!

        search_edittext.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            // Runs on every change, so typing "abc" issues three queries; each result replaces the
            // whole list rather than filtering the previous one.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val searchLength = s.toString().length

                if(searchLength > 0){
                    // The whole current text is passed, not just the changed part; mTeam is passed
                    // as-is and may be null.
                    val query = DBUtil.getQueryEmpty("title", s.toString(), mTeam)
                    val searchList = mGospelDB.gospelDao().findAllWithTitle(query)

                    // With text present but no match, the clear button is hidden too, so the field
                    // can then only be emptied from the keyboard.
                    if(searchList.isEmpty()){
                        search_empty.visibility = View.VISIBLE
                        search_clear.visibility = View.GONE
                    }else{
                        search_empty.visibility = View.GONE
                        search_clear.visibility = View.VISIBLE
                    }
                    setGospelListAdapter(searchList)
                }else{
                    // Empty text gets the same view state as a search with no hits, plus an
                    // emptied list.
                    setGospelListAdapter(list = mutableListOf())
                    search_empty.visibility = View.VISIBLE
                    search_clear.visibility = View.GONE
                }
            }
        })

        findViewById<View>(R.id.search_back).setOnClickListener(this)
        search_clear.setOnClickListener(this)

        // The empty-state label doubles as the team indicator whenever a team was supplied.
        if(mTeam != null){
            search_empty.setText(mTeam)
        }else{
            search_empty.setText(getString(R.string.search_empty))
        }

        search_edittext.requestFocus()

        setAdView()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // `let` is called without `?.`, so a null view yields a null id that matches no branch and
        // does nothing.
        v?.id.let{
            when(it){
                R.id.search_back -> finish()
                // Setting "" fires onTextChanged with length 0, which clears the list and resets
                // both views.
                R.id.search_clear -> search_edittext.setText("")
            }
        }
    }

}
