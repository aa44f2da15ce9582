/*
 * Holds one video's fields as an immutable value with generated equals, hashCode and copy.
 */
package kr.zalterel.cc.gospel.vo

data class YoutubeVO(
    val id: Int,
    val youtubeId: String,
    val title: String,
    val duration: String,
    val viewCount: String,
    val likeCount: String,
    val group: String,
    val bookmark: String
)
