package kr.zalterel.cc.gospel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
  tableName = "PlayVO",
)
/**
 * Same columns as GospelVO, so loadAllPlay can read these rows as GospelVO.
 */
data class PlayVO(
  @PrimaryKey(autoGenerate = true) var id: Int,
  var youtubeId: String,
  var title: String,
  var duration: String,
  var viewCount: Int,
  var likeCount: String,
  var team: String,
  var bookmark: Boolean,
)
