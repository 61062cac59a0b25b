package com.synono.pack;

import android.text.TextUtils;

/**
 * multipart 表单中的一项: 值, 内容类型和文件名
 *
 */
public final class MultipartItem {

	public final Object value;
	
	public final String contentType;

	public final String fileName;
	
	public MultipartItem(Object value, String contentType) {
		this(value, contentType, null);
	}


	public String getContentType() {
		return contentType;
	}
	
	public String getFileName() {
		return fileName;
	}

	public Object getValue() {
		return value;
	}
	
	public MultipartItem(Object value, String contentType, String fileName) {
		this.value = value;
		if(TextUtils.isEmpty(contentType)) {
			this.contentType = StringDecryptor.decrypt(new byte[]{
			}, new byte[]{
			});
		} else {
			this.contentType = contentType;
		}
		this.fileName = fileName;
	}

}
