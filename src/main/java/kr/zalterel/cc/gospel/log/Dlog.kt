/*
 * Logs to android.util.Log under one tag, but only when MainApplication.DEBUG is true, and
 * prefixes each message with the calling file and method read from the current stack trace. Every
 * level method does the same gate-then-log step and shares buildLogMsg for the prefix.
 */
package kr.zalterel.cc.gospel.log

import android.util.Log

import kr.zalterel.cc.gospel.MainApplication

class Dlog {

    companion object {

        private const val TAG = "Dlog"

        fun e(message: String) {
            if (MainApplication.DEBUG) {
                Log.e(TAG, buildLogMsg(message))
            }
        }

        fun w(message: String) {
            if (MainApplication.DEBUG) {
                Log.w(TAG, buildLogMsg(message))
            }
        }

        fun i(message: String) {
            if (MainApplication.DEBUG) {
                Log.i(TAG, buildLogMsg(message))
            }
        }

        fun d(message: String) {
            if (MainApplication.DEBUG) {
                Log.d(TAG, buildLogMsg(message))
            }
        }

        fun v(message: String) {
            if (MainApplication.DEBUG) {
                Log.v(TAG, buildLogMsg(message))
            }
        }

        private fun buildLogMsg(message: String): String {
            // The fixed index assumes exactly one level method sits between the caller and this
            // function, so calling buildLogMsg from elsewhere or wrapping Dlog would name the
            // wrong frame.
            val ste = Thread.currentThread().stackTrace[4]
            var msg = ""
            // Only a ".java" suffix is stripped, so a Kotlin caller keeps ".kt": a call from bar
            // in Foo.kt gives "[Foo.kt::bar]message".
            msg += ("[" + ste.fileName.replace(".java", "") + "::"
                    + ste.methodName + "]" + message)
            return msg
        }

    }

}
