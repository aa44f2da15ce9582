/*
 * Holds four animation resource ids, for entering and exiting views at the start and at the end of
 * a transition.
 */
package kr.zalterel.cc.gospel.util

import kr.zalterel.cc.gospel.R

class TransitionHelper(
        var startEnter: Int,
        var startExit: Int,
        var endEnter: Int,
        var endExit: Int) {

    companion object{
        /**
         * Builds a new instance on each access, so changing its fields leaves later defaults
         * unchanged.
         */
        val default: TransitionHelper
            get() = TransitionHelper(
                    R.anim.start_enter,
                    R.anim.start_exit,
                    R.anim.end_enter,
                    R.anim.end_exit)
    }
}
