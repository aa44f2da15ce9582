/*
 * Gathers app-wide constants: analytics screen names under GA, the server base URL, where the
 * local SQLite database file lives and which table it uses, and YouTube thumbnail URL templates
 * that take a video id at %s.
 */
package kr.zalterel.cc.gospel

import android.os.Environment

interface Contants {

    object GA{
        const val GOSPEL_MAIN       = "ccgospel_main"
        const val GOSPEL_SEARCH     = "ccgospel_search"
        const val GOSPEL_TEAM       = "ccgospel_team"
        const val GOSPEL_YOUTUBE    = "ccgospel_youtube"
        const val GOSPEL_YOUTUBE_ERROR    = "ccgospel_youtube_error"
    }

    companion object {
        /**
         * These are var, not const, so they can be reassigned at run time, and every reader of the
         * companion sees the new value.
         */
        var BASE_URL = "http://gospel.example/"

        var DB_PATH = Environment.getDataDirectory().absolutePath + "/data/"
        var DB_NAME = "DB.sqlite"
        var DB_TABLE = "GospelVO"
        /** Schema version of GospelDB; the downloaded database carries it as PRAGMA user_version. */
        const val DB_VERSION = 1

        val YOUTUBE_IMG_BASE = "https://img.youtube.com/vi"
        val YOUTUBE_DEFAULT = "$YOUTUBE_IMG_BASE/%s/default.jpg"
        val YOUTUBE_MQDEFAULT = "$YOUTUBE_IMG_BASE/%s/mqdefault.jpg"
        val YOUTUBE_HQDEFAULT = "$YOUTUBE_IMG_BASE/%s/hqdefault.jpg"
        val YOUTUBE_SDDEFAULT = "$YOUTUBE_IMG_BASE/%s/sddefault.jpg"
        val YOUTUBE_MAXRESDEFAULT = "$YOUTUBE_IMG_BASE/vi/%s/maxresdefault.jpg"
    }
}
