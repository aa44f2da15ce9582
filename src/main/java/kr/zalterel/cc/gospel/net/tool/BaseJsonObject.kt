/*
 * Makes subclasses print as Gson JSON of their fields, with characters like < left unescaped.
 */
package kr.zalterel.cc.gospel.net.tool

import com.google.gson.GsonBuilder

open class BaseJsonObject {

    override fun toString(): String {

        val builder = GsonBuilder()
        builder.disableHtmlEscaping()
        val gson = builder.create()
        return gson.toJson(this).toString()

    }
}
