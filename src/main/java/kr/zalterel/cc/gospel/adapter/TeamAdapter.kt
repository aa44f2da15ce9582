/*
 * Lists TeamVO entries as rows showing each team name, and opens TeamActivity for the tapped team.
 * The only state is teamList, which refreshData replaces wholesale before redrawing every row.
 */
package kr.zalterel.cc.gospel.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kr.zalterel.cc.gospel.R
import kr.zalterel.cc.gospel.activity.TeamActivity
import kr.zalterel.cc.gospel.db.entity.TeamVO

class TeamAdapter(val context: Context, var teamList: List<TeamVO>) : RecyclerView.Adapter<TeamAdapter.Holder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_team, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return teamList.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(teamList[position], context)
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val item_team_name = itemView.findViewById<TextView>(R.id.item_team_name)

        fun bind(vo:TeamVO, context: Context) {

            itemView.setOnClickListener {
                // The team name travels under the "team" extra, so TeamActivity has to read that
                // same key. The constructor's Context starts the activity.
                val intent = Intent(context, TeamActivity::class.java)
                intent.putExtra("team", vo.team)
                context.startActivity(intent)
            }

            item_team_name.text = vo.team
        }
    }

    /**
     * The new list is used as given, and every row is redrawn.
     */
    fun refreshData(list: List<TeamVO>){
        teamList = list
        notifyDataSetChanged()
    }
}
