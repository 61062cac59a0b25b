/*
 * Holds the result of a switch. ret is 0 for success and 1 for failure. When built through the
 * plain constructors or the factories, success fills only userInfo and failure fills only
 * switchCode and switchMsg. The OSwitchEv and ReportItem constructors copy all four values as
 * given, so ret there is not checked against the two constants. toString writes the four fields
 * into a JSON string.
 */
package com.synono.pack;

import com.synono.fxsdk.core.open.event.OSwitchEv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换结果数据类
 * 
 * 封装切换操作的结果，包括操作状态码、切换码、切换信息及用户信息。
 * 支持从多种数据源（OSwitchEv、ReportItem）构建，提供统一的访问接口。
 */
public class SwitchResult {
    /**
     * 操作成功
     */
    public static final int STATUS_SUCCESS = 0;
    
    /**
     * 操作失败
     */
    public static final int STATUS_FAILURE = 1;
    
    public int ret;
    public int switchCode;
    public String switchMsg;
    public String userInfo;

    /**
     * Success form: switchCode stays 0 and switchMsg stays null.
     */
    public SwitchResult(String userInfo) {
        this.ret = STATUS_SUCCESS;
        this.userInfo = userInfo;
    }

    public SwitchResult(int switchCode, String switchMsg) {
        // Failure form: userInfo stays null.
        this.ret = STATUS_FAILURE;
        this.switchCode = switchCode;
        this.switchMsg = switchMsg;
    }

    /**
     * 从OSwitchEv对象构建SwitchResult
     * 
     * @param event OSwitchEv切换事件对象
     */
    public SwitchResult(OSwitchEv event) {
        this.ret = event.getRet();
        this.switchCode = event.getSwitchCode();
        this.switchMsg = event.getSwitchMsg();
        this.userInfo = event.getUserInfo();
    }

    /**
     * 从ReportItem对象构建SwitchResult
     * 
     * @param item ReportItem报告项对象
     */
    public SwitchResult(ReportItem item) {
        // ReportItem's kind, code, text and label map onto ret, switchCode, switchMsg and userInfo
        // in that order.
        this.ret = item.getKind();
        this.switchCode = item.getCode();
        this.switchMsg = item.getText();
        this.userInfo = item.getLabel();
    }

    /**
     * 从用户信息字符串构建SwitchResult
     * 
     * @param userInfo 用户信息字符串
     * @return SwitchResult实例，ret标识为STATUS_SUCCESS
     */
    public static SwitchResult ofUserInfo(String userInfo) {
        return new SwitchResult(userInfo);
    }

    /**
     * 从切换码和切换信息构建SwitchResult
     * 
     * @param code 切换码
     * @param msg 切换信息描述
     * @return SwitchResult实例，ret标识为STATUS_FAILURE
     */
    public static SwitchResult ofCodeAndMessage(int code, String msg) {
        return new SwitchResult(code, msg);
    }

    /**
     * 获取操作状态码
     * @return 状态码
     */
    public int getRet() {
        return ret;
    }

    /**
     * 获取切换码
     * @return 切换码
     */
    public int getSwitchCode() {
        return switchCode;
    }

    /**
     * 获取切换操作的信息
     * @return 信息字符串
     */
    public String getSwitchMsg() {
        return switchMsg;
    }

    /**
     * 获取用户信息
     * @return 用户信息字符串
     */
    public String getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        try {
            JSONObject rst = new JSONObject();
            // Keys come from StringDecryptor. A null userInfo or switchMsg makes JSONObject.put
            // leave that key out.
            rst.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ret);
            rst.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userInfo);
            rst.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), switchCode);
            rst.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), switchMsg);
            return rst.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If building the JSON throws, the default Object.toString text is returned instead.
        return super.toString();
    }
}
