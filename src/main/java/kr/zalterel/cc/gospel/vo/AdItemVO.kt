/*
 * Describes one ad entry by its sequence number, image URL and path URL.
 */
package kr.zalterel.cc.gospel.vo

data class AdItemVO(var seq:Int, var imageUrl:String, var pathUrl:String)
