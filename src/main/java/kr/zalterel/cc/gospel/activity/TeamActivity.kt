/*
 * Lists the gospels of one team, taken from mTeam after GospelListInit. With no team it closes at
 * once and shows nothing else. Otherwise the title shows the team and the search button opens
 * SearchActivity with the team passed as the "team" extra.
 */
package kr.zalterel.cc.gospel.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.R

class TeamActivity : GospelList() {

    private lateinit var team_title: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(R.layout.activity_team)
        sendGA(Contants.GA.GOSPEL_TEAM)

        team_title = findViewById(R.id.team_title)
        GospelListInit()

        // Null or empty both count as no team; finish() does not stop onCreate, so the else branch
        // is what skips the rest.
        if(mTeam.isNullOrEmpty()){
            finish()
        }else{
            team_title.text = mTeam
            findViewById<View>(R.id.team_search).setOnClickListener(this)

            // `!!` is safe here only because the empty check above has already excluded null.
            setGospelListAdapter(mTeam!!)

            setAdView()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        v?.id.let{
            when(it){
                R.id.team_search -> {
                    val intent = Intent(mActivity, SearchActivity::class.java)
                    intent.putExtra("team", mTeam)
                    startActivity(intent)
                }
            }
        }
    }
}
