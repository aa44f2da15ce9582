/*
 * Shows short or long toasts from either a string resource id or plain text, and keeps the latest
 * one in the shared toast field. Each call cancels the previous toast before making and showing a
 * new one, so quick calls replace messages rather than queue them.
 */
package kr.zalterel.cc.gospel.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    var toast: Toast? = null

    fun setToast(context: Context, msg:Int){
        if(toast != null){
            // Any exception from cancelling is swallowed, so the new toast is still shown.
            try{toast?.cancel()} catch (e:Exception){}

        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT).apply{
            this.show()
        }
    }

    fun setToast(context: Context, msg:String){
        if(toast != null){
            try{toast?.cancel()} catch (e:Exception){}

        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT).apply{
            this.show()
        }
    }

    fun setToastLong(context: Context, msg:Int){
        if(toast != null){
            try{toast?.cancel()} catch (e:Exception){}

        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG).apply{
            this.show()
        }
    }

    fun setToastLong(context: Context, msg:String){
        if(toast != null){
            try{toast?.cancel()} catch (e:Exception){}

        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG).apply{
            this.show()
        }
    }
}
