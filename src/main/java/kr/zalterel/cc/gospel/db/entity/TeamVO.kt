package kr.zalterel.cc.gospel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
  tableName = "TeamVO",
)
/**
 * loadAllTeam maps distinct GospelVO.team values into this type; that query has no id column,
 * so id may be null.
 */
data class TeamVO(
  @PrimaryKey(autoGenerate = true) var id: Int?,
  var team: String,
)
