/*
 * An HTTP failure that carries a numeric status code plus an optional string error code, custom
 * message and raw result body. Its getters fall back to the numeric code and the base message when
 * the optional values are absent.
 */
package com.synono.pack;

import android.text.TextUtils;

public class HttpException extends RequestException {

    private static final long serialVersionUID = 1L;
    private int code;
    private String errorCode, customMessage, result;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }


    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        // Falls back to the numeric code as text. For example, code 404 with no error code set
        // returns "404".
        return errorCode == null ? String.valueOf(code) : errorCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String data) {
        this.result = data;
    }

    @Override
    public String getMessage() {
        // A non-empty custom message replaces the constructor message; null or "" falls through to
        // it.
        if (!TextUtils.isEmpty(customMessage)) {
            return customMessage;
        }
        return super.getMessage();
    }


    @Override
    public String toString() {
        // Joins the error code, message and result behind decrypted labels. An unset result prints
        // as "null".
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getErrorCode() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getMessage() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result;

    }
}
