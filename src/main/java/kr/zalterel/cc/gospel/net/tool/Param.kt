/*
 * Chainable key/value setters for several value types, plus a getter for the collected map.
 */
package kr.zalterel.cc.gospel.net.tool

interface Param<T> {

    fun param(key: String, value: String): T
    fun param(key: String, value: Int): T
    fun param(key: String, value: Boolean): T
    fun param(key: String, value: Long): T

    fun params(): Map<String, String>
}
