package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告项目
 */

public class ReportItem {
    public int kind;// 种类
    public int code;// 代码
    public String text;// 文本
    public String label;// 标签

    /**
     * 创建一个报告项目
     */
    public static ReportItem create(String joinInfo) {
        return new ReportItem(joinInfo);
    }

    /**
     * 创建一个报告项目
     */
    public static ReportItem create(int code, String text) {
        return new ReportItem(code, text);
    }


    public int getKind() {
        return kind;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public ReportItem(String joinInfo) {
        kind = 0;
        label = joinInfo;
    }

    public ReportItem(int code, String text) {
        kind = 1;
        this.code = code;
        this.text = text;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), kind);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), label);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), text);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toString();
    }
}
