/*
 * Groups the server DB version and link, the ad version, a review flag and ad settings.
 */
package kr.zalterel.cc.gospel.vo

data class AppVersionVO(var DBVersion:Int, var DBLink:String, var a:Boolean, var b:Boolean, var c:Boolean,
                        var d:Boolean, var e:Boolean, var f:Boolean, var ADVersion:Int, var CaulyReview:Boolean,
                        var adBase:AdBaseVO)
