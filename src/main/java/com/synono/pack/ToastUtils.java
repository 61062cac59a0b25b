package com.synono.pack;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class ToastUtils {
	public ToastUtils(){
		 throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{},new byte[]{}));
	 }

	public static void show(Context context, CharSequence msg) {  
        Toast mToast=Toast.makeText(context, null, Toast.LENGTH_SHORT);
		mToast.setText(msg);
        mToast.show();  
    }  
	
	public static void showLong(Context context, CharSequence msg) {  
		Toast mToast=Toast.makeText(context, null, Toast.LENGTH_LONG);
		mToast.setText(msg);
        mToast.show();  
    }
	
	public static void show(Context context,CharSequence msg,int duration){
		Toast mToast=Toast.makeText(context, null,duration);
		mToast.setText(msg);
		mToast.show();  
	}
}
