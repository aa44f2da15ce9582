/*
 * Runs a chain of Precondition checks one at a time on the main thread and reports the outcome to
 * a listener. Conditions are queued with addCond, and then process posts a start message. The
 * handler calls check(this) on the first condition. Each condition reports back through nextStep,
 * interruptStep, endStep or abnormalStep, which post messages that either check the next condition
 * or notify the listener. The Activity is held only weakly, and stop drops any pending messages
 * along with the queued conditions.
 */
package kr.zalterel.cc.gospel.processor

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import kr.zalterel.cc.gospel.MainApplication
import kr.zalterel.cc.gospel.log.Dlog
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * 디바이스에서 데이터통신 및 저장소를 사용하기 위해서 사전에 필요한 기능을 제어/관리하는 클래스
 */
class Preprocessor (act: Activity, listener: onStateListener) : Handler.Callback {
    private val STATE_START = 2000
    private val STATE_NEXT = 2001
    private val STATE_END = 2002
    private val STATE_INTERRUPT = 2003
    private val STATE_INTERRUPT_MANUAL = 2004
    private val STATE_ABNORMAL_ERROR = 2005

    /**
     * Weak reference, so getActivity returns null once the Activity has been collected.
     */
    var mRef: WeakReference<Activity> = WeakReference(act)
    /**
     * Bound to the main looper, so every check and listener callback runs on the main thread,
     * whichever thread reports a step.
     */
    var mMainQueue: Handler = Handler(Looper.getMainLooper(), this)
    var mConditions: LinkedList<Precondition> = LinkedList()
    var mStateListener: onStateListener = listener

    private var startTime: Long = 0
    private var endTime: Long = 0
    private var nextTime: Long = 0

    interface onStateListener {
        fun onCompleted ()
        fun onInterrupt (step: Precondition, manual: Boolean)
        fun onAbnormalError ()
    }

    fun getActivity(): Activity? {
        return mRef.get()
    }

    /**
     * 사전조건 기능 추가
     */
    fun addCond (p: Precondition): Preprocessor {
        // Before being appended, each new condition is passed to the current last one through
        // next(p), so the conditions form a chain in insertion order.
        if (mConditions.size == 0) {
            mConditions.add(p)
        } else {
            mConditions.last.next(p)
            mConditions.addLast(p)
        }
        return this
    }

    /**
     * 사전조건 체크 시작
     */
    fun process () {
        Dlog.w("StartProcess")
        if (MainApplication.DEBUG) {
            startTime = System.currentTimeMillis()
            nextTime = startTime
        }
        mMainQueue.sendEmptyMessage(STATE_START)
    }

    /**
     * 사전조건 체크 중단
     */
    fun stop() {
        Dlog.w("StopProcess")
        mMainQueue.removeCallbacksAndMessages(null)
        // Clearing the list after removing messages means no queued step can still run against it.
        mConditions.clear()
    }

    /**
     * 다음 사전조건 체크 단계
     */
    fun nextStep(next: Precondition?) {
        // A null next means the chain is finished. With DEBUG on, the log shows the total time,
        // for example a startTime of 1000 and an endTime of 1450 logs 450.
        if (next == null) {
            if (MainApplication.DEBUG) {
                endTime = System.currentTimeMillis()
                Dlog.w("end of step (time: ${(endTime-startTime)})")
            }
            mMainQueue.sendEmptyMessage(STATE_END)
        } else {
            if (MainApplication.DEBUG) {
                val currentTimeMillis = System.currentTimeMillis()
                Dlog.w("next step: ${next.step()} (time: ${(currentTimeMillis-nextTime)})")
                // nextTime is reset so that each logged time is the time since the previous step,
                // not since the start.
                nextTime = currentTimeMillis
            }
            mMainQueue.obtainMessage(STATE_NEXT, next).sendToTarget()
        }
    }

    /**
     * 현재 사전조건 체크 중단
     * @param manual 중단상태 (true: 사용자에 의해, false: 시스템에 의해 중단)
     */
    fun interruptStep(next: Precondition, manual: Boolean) {  // true: 사용자에 의한 중단, false: 시스템에 의한 중단
        if (MainApplication.DEBUG) {
            Dlog.w("interrupt step: ${next.step()} - $manual")
        }
        // The interrupted condition travels as msg.obj so that the listener learns which step
        // stopped the chain.
        mMainQueue.obtainMessage(if (manual) STATE_INTERRUPT_MANUAL else STATE_INTERRUPT, next).sendToTarget()
    }

    /**
     * 모든 사전조건 체크 종료
     */
    fun endStep() {
        Dlog.w("end of step")
        mMainQueue.sendEmptyMessage(STATE_END)
    }

    /**
     * 사전조건 체크 이상 상태
     */
    fun abnormalStep(next: Precondition) {
        Dlog.w("abnormal step: $next")
        mMainQueue.obtainMessage(STATE_ABNORMAL_ERROR, next).sendToTarget()
    }

    override fun handleMessage(msg: Message): Boolean {
        Dlog.w("message: ${msg.what}")
        when(msg.what) {
            STATE_START -> {
                // Only the first condition is started here; later ones run only when a condition
                // calls nextStep.
                Dlog.w("first step: ${mConditions.first.step()}")
                mConditions.first.check(this)
                return true
            }
            STATE_NEXT -> {
                (msg.obj as Precondition).check(this)
                return true
            }
            STATE_END -> {
                mStateListener?.onCompleted()
                return true
            }
            STATE_INTERRUPT -> {
                mStateListener?.onInterrupt(msg.obj as Precondition, false)
                return true
            }
            STATE_INTERRUPT_MANUAL -> {
                mStateListener?.onInterrupt(msg.obj as Precondition, true)
                return true
            }
            STATE_ABNORMAL_ERROR -> {
                mStateListener?.onAbnormalError ()
                return true
            }
        }
        // Returning false for an unknown code lets the Handler fall back to its own handleMessage.
        return false
    }
}
