/*
 * Keeps the query parameter names as constants so that every parameter map uses identical keys.
 */
package kr.zalterel.cc.gospel.net.impl

object GospelQueryParam {
    const val LOCKER_ID = "locker_id"
    const val LOCKER_TOKEN = "locker_token"
    const val LOCKER_DEVICE_ID = "locker_device_id"
}
