package com.synono.pack;

import android.text.TextUtils;

/**
 * api返回封装体
 *
 */
public final class ApiResponse {

	public final Object data;
	
	public final String message;

	public final String code;
	
	public ApiResponse(Object data, String message) {
		this(data, message, null);
	}


	public String getMessage() {
		return message;
	}
	
	public String getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
	
	public ApiResponse(Object data, String message, String code) {
		this.data = data;
		if(TextUtils.isEmpty(message)) {
			this.message = StringDecryptor.decrypt(new byte[]{
			}, new byte[]{
			});
		} else {
			this.message = message;
		}
		this.code = code;
	}

}
