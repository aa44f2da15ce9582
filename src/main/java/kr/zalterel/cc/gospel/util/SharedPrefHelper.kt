package kr.zalterel.cc.gospel.util

import android.content.SharedPreferences

open class SharedPrefHelper() {
    /**
     * Must be assigned before any call, or access throws UninitializedPropertyAccessException.
     */
    lateinit var prefs: SharedPreferences

     //* 특정 값의 Key가 없는경우 해당 defaultVal을 반환한다 (getBoolean의 두번째 인자)
     //* Key로 값을 호출하는 함수 : Type별로 별도 함수 제공

    fun getSharedPreferences(key: String?, defaultVal: Boolean): Boolean {
        // Each getter throws ClassCastException if the key holds a value of another type.
        return prefs.getBoolean(key, defaultVal)  // key값으로 데이터 검색
    }

    fun getSharedPreferences(key: String?, defaultVal: String?): String {
        // Throws when the key is absent and defaultVal is null.
        return prefs.getString(key, defaultVal)!!
    }

    fun getSharedPreferences(key: String?, defaultVal: Int): Int {
        return prefs.getInt(key, defaultVal)
    }

    fun getSharedPreferences(key: String?, defaultVal: Float): Float {
        return prefs.getFloat(key, defaultVal)
    }

    fun getSharedPreferences(key: String?, defaultVal: Long): Long {
        return prefs.getLong(key, defaultVal)
    }

    /**
     * 특정 Key로 데이터를 저장하는 함수(Boolean Type 저장)
     * 별도로 구현해서 Type을 맞춰야 함
     */
    fun setSharedPreferences(key: String?, value: Boolean) {
        val editor = prefs.edit() // edit() : 데이터 저장을 위한 editor 객체
        editor.putBoolean(key, value)
        // commit() writes to disk on the calling thread before returning. Its success flag is not
        // checked by any setter.
        editor.commit() // 저장완료
    }

    fun setSharedPreferences(key: String?, value: String?) {
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.commit()
    }

    fun setSharedPreferences(key: String?, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    fun setSharedPreferences(key: String?, value: Float) {
        val editor = prefs.edit()
        editor.putFloat(key, value)
        editor.commit()
    }

    fun setSharedPreferences(key: String?, value: Long) {
        val editor = prefs.edit()
        editor.putLong(key, value)
        editor.commit()
    }
}
