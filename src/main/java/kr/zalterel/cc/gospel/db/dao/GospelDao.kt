/*
 * Synchronous Room data access for the gospel video table and its bookmark and play tables. Video
 * lookups sort by viewCount descending. Free-text search runs through a raw query built by
 * DBUtil.getQueryEmpty. Bookmarks store only a gospelId, which loadAllBookMark matches back to
 * GospelVO rows.
 */
package kr.zalterel.cc.gospel.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import kr.zalterel.cc.gospel.db.entity.BookMarkVO
import kr.zalterel.cc.gospel.db.entity.GospelVO
import kr.zalterel.cc.gospel.db.entity.PlayVO
import kr.zalterel.cc.gospel.db.entity.TeamVO

@Dao
interface GospelDao {
  //GospelVO
  @Query("SELECT * FROM GospelVO ORDER BY viewCount DESC")
  fun loadAll(): List<GospelVO>

  @Query("SELECT * FROM GospelVO WHERE id = :id ORDER BY viewCount DESC")
  fun loadYoutube(id: Int): List<GospelVO>

  @Query("SELECT * FROM GospelVO WHERE youtubeId = :youtubeId ORDER BY viewCount DESC")
  fun loadYoutube(youtubeId: String): List<GospelVO>

  @Query("SELECT * FROM GospelVO ORDER BY viewCount DESC LIMIT 15")
  fun loadAllPopular(): List<GospelVO>

  /**
   * Returns up to 15 rows, starting at the 17th row by viewCount.
   */
  @Query("SELECT * FROM GospelVO ORDER BY viewCount DESC LIMIT 15 OFFSET 16")
  fun loadAllRecommend(): List<GospelVO>

  @RawQuery
  fun findAllWithTitle(query: SupportSQLiteQuery): List<GospelVO>

  //TeamVO
  @Query("SELECT * FROM GospelVO WHERE team = :team ORDER BY viewCount DESC")
  fun loadAllTeam(team: String): List<GospelVO>

  /**
   * Empty team strings are excluded, and names come back sorted ascending.
   */
  @Query("SELECT DISTINCT(team) FROM GospelVO WHERE team != '' order by team")
  fun loadAllTeam(): List<TeamVO>

  //BookMarkVO
  @Query("INSERT INTO BookMarkVO (gospelId) VALUES (:gospelId)")
  fun insertBookMark(gospelId: Int)

  @Query("DELETE FROM BookMarkVO WHERE gospelId = :gospelId")
  fun deleteBookMark(gospelId: Int)

  @Query("SELECT * FROM BookMarkVO ORDER BY id DESC")
  fun loadBookMark(): List<BookMarkVO>

  /**
   * Results are ordered by the video's own id, not by when the bookmark was added.
   */
  @Query("SELECT * FROM GospelVO WHERE id IN (SELECT gospelId FROM BookMarkVO ) ORDER BY id DESC")
  fun loadAllBookMark(): List<GospelVO>

  @Query("DELETE FROM BookMarkVO")
  fun deleteAllBookMark()

  //PlayVO
  @Insert(onConflict = OnConflictStrategy.IGNORE)
  fun insertPlay(models: MutableList<PlayVO>)

  @Query("DELETE FROM PlayVO")
  fun deletePlay()

  /**
   * PlayVO has the same columns as GospelVO, so its rows map into GospelVO.
   */
  @Query("SELECT * FROM PlayVO ORDER BY id DESC")
  fun loadAllPlay(): List<GospelVO>
}
