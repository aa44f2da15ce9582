// Replacement for the app's backend (Contants.BASE_URL), which can't be had here: a small HTTP
// server on 127.0.0.1 that answers GET CatholicChantGospel/version.json with an AppVersionVO and
// serves the song database that the answer's DBLink names. The database is built from the SQL
// text in stubs/backend/songs.sql. Used by the tests and the README's start command only.
package kr.zalterel.cc.gospel.backend

import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kr.zalterel.cc.gospel.Contants
import kr.zalterel.cc.gospel.net.impl.ApiPath
import kr.zalterel.cc.gospel.vo.AdBaseVO
import kr.zalterel.cc.gospel.vo.AppVersionVO

class BackendServer private constructor() {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/"
    val dbLink = "${baseUrl}db/${Contants.DB_NAME}"

    /** What the next answers hold; the tests change them. */
    var dbVersion = 1
    var caulyReview = false
    var adBase = AdBaseVO(false, false, 0, 0, arrayListOf(), arrayListOf())
    var versionStatus = 200
    var dbStatus = 200
    var database: ByteArray = buildDatabase(songsSql())
    var requests = 0
        private set

    init {
        server.createContext("/") { exchange ->
            requests++
            val path = exchange.requestURI.path
            when {
                path == "/" + ApiPath.AppVersion -> answer(exchange, versionStatus, versionJson().toByteArray())
                path == "/db/${Contants.DB_NAME}" -> answer(exchange, dbStatus, database)
                else -> answer(exchange, 404, ByteArray(0))
            }
        }
        server.start()
    }

    fun reset() {
        dbVersion = 1
        caulyReview = false
        adBase = AdBaseVO(false, false, 0, 0, arrayListOf(), arrayListOf())
        versionStatus = 200
        dbStatus = 200
        database = buildDatabase(songsSql())
        requests = 0
    }

    private fun versionJson(): String = Gson().toJson(
        AppVersionVO(dbVersion, dbLink, false, false, false, false, false, false, 1, caulyReview, adBase)
    )

    private fun answer(exchange: HttpExchange, status: Int, body: ByteArray) {
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    companion object {
        /** One server per class loader, so Contants.BASE_URL and the cached Retrofit agree. */
        val instance: BackendServer by lazy { BackendServer().also { Contants.BASE_URL = it.baseUrl } }

        fun songsSql(): String = File("stubs/backend/songs.sql").readText()

        /**
         * Builds the SQLite file from SQL text, one statement a line. A 64 KiB page keeps the
         * file above the 100000 bytes below which the app counts a download as failed.
         */
        fun buildDatabase(sql: String): ByteArray {
            val file = File.createTempFile("gospel", ".sqlite")
            file.delete()
            val db = SQLiteDatabase.openDatabase(
                file.path, null, SQLiteDatabase.CREATE_IF_NECESSARY or SQLiteDatabase.NO_LOCALIZED_COLLATORS
            )
            db.execSQL("PRAGMA page_size = 65536")
            sql.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("--") }.forEach { db.execSQL(it) }
            db.version = Contants.DB_VERSION
            db.execSQL("VACUUM")
            db.close()
            return file.readBytes().also { file.delete() }
        }
    }
}
