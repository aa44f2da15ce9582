/*
 * Room row for one YouTube video; viewCount is numeric for sorting, while likeCount and duration
 * are stored as strings.
 */
package kr.zalterel.cc.gospel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
  tableName = "GospelVO",
)
data class GospelVO(
  @PrimaryKey(autoGenerate = true) var id: Int,
  var youtubeId: String,
  var title: String,
  var duration: String,
  var viewCount: Int,
  var likeCount: String,
  var team: String,
  var bookmark: Boolean,
)
