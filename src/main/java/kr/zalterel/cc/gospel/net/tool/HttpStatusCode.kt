package kr.zalterel.cc.gospel.net.tool

class HttpStatusCode {



    companion object {
        const val OK = 200
        // indicates that the request will be process normally.

        const val FORBIDDEN = 403
        // indicates that valid request was made by the client but the server refused to take an action

        const val UNAUTHORIZED = 401
        // indicates that the client need to authenticate to get the requested response.



    }
}
