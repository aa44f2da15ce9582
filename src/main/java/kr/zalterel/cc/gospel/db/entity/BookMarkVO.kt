/*
 * Room row that ties one bookmark to a GospelVO through its gospelId.
 */
package kr.zalterel.cc.gospel.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
  tableName = "BookMarkVO",
)
data class BookMarkVO(
  @PrimaryKey(autoGenerate = true) var id: Int,
  var gospelId: Int,
)
