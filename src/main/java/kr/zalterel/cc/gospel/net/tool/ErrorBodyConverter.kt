/*
 * Turns an error body into a typed object with Gson, or builds a blank instance by reflection; any
 * failure yields null instead of an exception.
 */
package kr.zalterel.cc.gospel.net.tool

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.ResponseBody

object ErrorBodyConverter {

    fun <T> convert(errorBody: ResponseBody, targetClazz: Type): T? {
        var result: T? = null
        try {
            result =
                Gson().fromJson(errorBody.string(), targetClazz)

        } catch (e: Exception) {
        }

        return result
    }

    fun <T> create(targetClazz: Type): T? {
        var result: T? = null

        try {
            // Only a Type that is a Class with a usable no-arg constructor produces an instance;
            // anything else gives null.
            result =  (targetClazz as Class<*>).newInstance() as T
        } catch (e:Exception) {

        }
        return result
    }
}
