/*
 * Builds a Room raw query over Contants.DB_TABLE. Each search word becomes a LIKE match on the
 * given column, and all of them are ANDed together. An optional exact team filter can be added,
 * and rows are sorted by viewCount descending.
 */
package kr.zalterel.cc.gospel.db

import androidx.sqlite.db.SimpleSQLiteQuery

import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.log.Dlog

class DBUtil {
  companion object {
    //TODO: 쿼리 잘못 만들면 뜻하지 않은 결과나 Query Exception 발생함. 테스트코드 만들어야 함.
    fun getQueryEmpty(column: String, search: String, team: String?): SimpleSQLiteQuery {
      var query = ""
      val args = ArrayList<String>()
      var hasAnd = false
      query += "SELECT * FROM ${Contants.DB_TABLE}"
      if (search.isNotEmpty()) {
        query += " WHERE"
        for (word in search.split(" ")) {
          if (args.size > 0) query += " AND"
          // Words are bound as arguments. For example, search "a b" yields "col LIKE '%'||?||'%'
          // AND col LIKE '%'||?||'%'" with args [a, b].
          query += " $column LIKE '%'||?||'%'"
          args.add(word)
        }
        hasAnd = true
      }
      if (team != null) {
        if (hasAnd) query += " AND"
        else query += " WHERE"
        query += " team = ?"
        args.add(team)
      }
      query += " ORDER BY viewCount DESC"
      query += ";"
      Dlog.d("query = ${query}")
      Dlog.d("args = ${args}")
      return SimpleSQLiteQuery(query, args.toTypedArray())
    }
  }
}
