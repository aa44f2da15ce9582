package kr.zalterel.cc.gospel.processor

interface Precondition {
    // run check.
    fun check(p: Preprocessor)

    fun next(): Precondition?

    // associate with next precondition sequence.
    fun next(n: Precondition?)

    // return the step name of current precondition.
    fun step(): String
}
