package com.synono.pack;

import com.synono.fxsdk.core.open.event.OExitEv;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitResult {
    public int ret;
    public String exitInfo;
    public int exitCode;
    public String exitMsg;
    public static final int RET_FAILURE = 1;
    public static final String DEFAULT_EXIT_INFO = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final int RET_SUCCESS = 0;

    public ExitResult() {
        this.ret = RET_SUCCESS;
        this.exitInfo = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public static ExitResult create(int exitCode, String exitMsg) {
        return new ExitResult(exitCode, exitMsg);
    }

    public static ExitResult createEmpty() {
        return new ExitResult();
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public String getExitMsg() {
        return exitMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), exitInfo);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), exitCode);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), exitMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    public int getExitCode() {
        return exitCode;
    }

    public ExitResult(int exitCode, String exitMsg) {
        this.ret = RET_FAILURE;
        this.exitCode = exitCode;
        this.exitMsg = exitMsg;
    }

    public ExitResult(OExitEv exitEv) {
        this.ret = exitEv.getRet();
        this.exitInfo = exitEv.getExitInfo();
        this.exitCode = exitEv.getExitCode();
        this.exitMsg = exitEv.getExitMsg();
    }

    public ExitResult(ApiResult exitEv) {
        this.ret = exitEv.getStatus();
        this.exitInfo = exitEv.getMessage();
        this.exitCode = exitEv.getCode();
        this.exitMsg = exitEv.getData();
    }
}
