/*
 * Checked exception built from an ApiResponse. Its message is the response's toString form, and
 * the code, data and msg fields are copied so callers can read them through the getters.
 */
package com.synono.pack;

public class ApiException extends Exception {
    private int code;
    private String data;
    private String msg;

    public ApiException(ApiResponse response) {
        super(response.toString());
        this.msg = response.msg;
        this.data = response.data;
        this.code = response.code;
    }

    public int getCode() {
        return this.code;
    }

    public String getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }
}
