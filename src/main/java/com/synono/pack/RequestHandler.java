package com.synono.pack;

import android.app.Activity;

import com.synono.fxsdk.framework.xbus.Bus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandler {

    public Activity activity;
    public DataCallback callback;
    public HashMap<String, String> params;


    public interface DataCallback {

        void onResult(HashMap<String, String> data);
    }

    public void init(Activity activity, HashMap<String, String> data, DataCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.params = data;

        request(data);
    }

    public final void request(HashMap<String, String> data) {
        OrderRequest requestParams = new OrderRequest(data);

        AppProvider.getApiClient().sendRequest(requestParams, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                RequestHandler.deliverResponse(RequestHandler.this, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (ex instanceof ApiException) {
                    DialogHelper.showConfirmDialog(RequestHandler.getActivity(RequestHandler.this), ((ApiException) ex).getMsg(), new MessageDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Bus.getDefault().post(PayResult.createWithCode(101, ((ApiException) ex).getMsg()));
                        }
                    });
                } else {
                    Bus.getDefault().post(PayResult.createWithCode(102, ex.getMessage()));
                }
            }

            @Override
            public void onCancelled(Callback.CancelException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void deliverResponse(RequestHandler handler, ApiResponse response) {
        handler.handleResponse(response);
    }

    public final void handleResponse(ApiResponse response) {

        if (!response.data.isEmpty() && !response.data.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            try {
                JSONObject obj = new JSONObject(response.data);
                if (obj.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    String value = obj.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                }
                if (obj.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    String value = obj.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                }
                if (obj.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    String value = obj.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
                }
                if (callback != null) {
                    callback.onResult(params);
                    return;
                }

            } catch (JSONException e) {

                e.printStackTrace();

            }
        }
        Bus.getDefault().post(PayResult.createWithCode(101, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

    }

    public static Activity getActivity(RequestHandler handler) {
        return handler.activity;
    }

}
