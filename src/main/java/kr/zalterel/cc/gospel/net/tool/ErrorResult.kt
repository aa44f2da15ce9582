package kr.zalterel.cc.gospel.net.tool

/**
 * A failed request: read from the error body through ErrorBodyConverter, or built from the
 * status line by GospelCallbackCall.
 */
class ErrorResult : BaseJsonObject() {
    var code: String? = null
    var message: String? = null
    var detailMessage: String? = null
}
