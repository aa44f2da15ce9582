package kr.zalterel.cc.gospel.net.tool

import java.lang.reflect.Type
import java.util.LinkedHashMap

abstract class Spec(
    val method: Method,
    val apiType: Type
) : Param<Spec> {

    // building "header" parameters.
    val headers: MutableMap<String, String> = LinkedHashMap(0)
    // building "parameters" parameters.
    val params: MutableMap<String, String> = LinkedHashMap(0)

    val encoding = "UTF-8"
    // Allowed HTTP Method   uppercase Method.
    enum class Method {
        GET,
        POST,
    }

    // Return paramters from Spec.
    override fun params(): Map<String, String> {
        return this.params
    }

    // when building URL parameters. (getParameter)
    override fun param(key: String, value: String): Spec {
        params[key] = value
        return this
    }

    // when building URL parameters. (getParameter)
    override fun param(key: String, value: Int): Spec {
        return param(key, value.toString())
    }

    // when building URL parameters. (getParameter)
    override fun param(key: String, value: Boolean): Spec {
        return param(key, value.toString())
    }

    // when building URL parameters. (getParameter)
    override fun param(key: String, value: Long): Spec {
        return param(key, value.toString())
    }

    // builds the request parameters to send.
    abstract fun buildParams(): Map<String, String>

}
