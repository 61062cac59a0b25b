/*
 * Logs a user in by sending a partner response to the server, turning the reply into an
 * AccountEntry, caching its session values in UserInfo and then reporting the result. The success
 * path runs loginToPartner, loginToServer, dealReqSuccess, dealNotice and dealCallback in that
 * order. If the reply carries a notice with a usable URL, a NoticeWebDialog is shown and the
 * result is held back until the dialog finishes. Results go to an optional PartnerLoginCallBack
 * and to the Bus, as a login or switch event chosen by isSwitch. queryOrderStatus is separate: it
 * sends a request and passes the parsed JSON, or null, to its callback.
 */
package com.synono.fxsdk.core.open;

import android.text.TextUtils;

import com.synono.fxsdk.core.api.JYConstants;
import com.synono.fxsdk.core.open.event.OLoginEv;
import com.synono.fxsdk.core.open.event.OSwitchEv;
import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.pack.AccountLoginRequest;
import com.synono.pack.ApiException;
import com.synono.pack.ApiResponse;
import com.synono.pack.UserInfo;
import com.synono.pack.AppProvider;
import com.synono.pack.Callback;
import com.synono.pack.DialogHelper;
import com.synono.pack.AccountStore;
import com.synono.pack.JYSdkImpl;
import com.synono.pack.AccountEntry;
import com.synono.pack.SignUtils;
import com.synono.pack.StringCipher;
import com.synono.pack.StringDecryptor;
import com.synono.pack.UrlParamsRequest;
import com.synono.pack.NoticeWebDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenUtils {

    /**
     * Shared across all logins, so at most one notice dialog is tracked; a new notice dismisses
     * any dialog still showing before replacing it.
     */
    private static NoticeWebDialog loginNoticeDialog = null;

    /**
     * Serializes the account once and sends the same JSON string to the callback, if one is given,
     * and to the bus as a switch or login success event.
     */
    private static void dealCallback(final AccountEntry currentUser, final PartnerLoginCallBack callBack, final boolean isSwitch) {
        String json = AccountStore.toJsonString(currentUser);
        if (callBack != null) {
            callBack.onFinish(json);
        }
        if (isSwitch) {
            Bus.getDefault().post(OSwitchEv.getSucc(json));
        } else {
            Bus.getDefault().post(OLoginEv.getSucc(json));
        }
    }

    /**
     * Shows the notice only if the reply holds a notice object whose URL, after SignUtils adds
     * extras, is non-empty; landscape is true when another notice field equals a fixed decrypted
     * value. A missing notice or any parse exception falls through to delivering the result at
     * once, so each call delivers the result once.
     */
    private static void dealNotice(final JSONObject jsonObject, final AccountEntry currentUser, final PartnerLoginCallBack callBack, final boolean isSwitch) {
        try {

            if (jsonObject.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                JSONObject noticeInfo = jsonObject.getJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                String url = noticeInfo.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                String load = SignUtils.buildUrlWithExtras(url, true);
                boolean landscape = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(noticeInfo.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

                if (!TextUtils.isEmpty(load)) {
                    if (loginNoticeDialog != null && loginNoticeDialog.isShowing()) {
                        loginNoticeDialog.dismiss();
                    }
                    loginNoticeDialog = null;
                    // the login result is delivered once the notice dialog is finished
                    loginNoticeDialog = new NoticeWebDialog(JYSdkImpl.getCurrentActivity(), load, landscape, new NoticeWebDialog.FinishCallback() {
                        @Override
                        public void onFinish() {
                            dealCallback(currentUser, callBack, isSwitch);
                        }
                    });
                    loginNoticeDialog.show();
                    // Returning here stops dealCallback from running now, because the dialog's
                    // finish callback delivers the result later.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        dealCallback(currentUser, callBack, isSwitch);
    }

    /**
     * These overloads pass a null callback into dealReqSuccess, so their results arrive only as
     * bus events.
     */
    public static void loginToPartner(final String response) {
        loginToPartner(response, false);
    }

    public static void loginToPartner(final String response, final boolean isSwitch) {
        loginToServer(response, isSwitch);
    }

    /**
     * Turns a failed request into a bus failure event: an ApiException becomes SERVER_ERR with its
     * own message, and any other throwable becomes HTTP_ERR with getMessage, which may be null.
     */
    private static void dealReqFail(Throwable throwable, boolean isSwitch) {
        if (throwable instanceof ApiException) {
            if (isSwitch) {
                Bus.getDefault().post(OSwitchEv.getFail(JYConstants.Status.SERVER_ERR, ((ApiException) throwable).getMsg()));
            } else {
                Bus.getDefault().post(OLoginEv.getFail(JYConstants.Status.SERVER_ERR, ((ApiException) throwable).getMsg()));
            }
        } else {
            if (isSwitch) {
                Bus.getDefault().post(OSwitchEv.getFail(JYConstants.Status.HTTP_ERR, throwable.getMessage()));
            } else {
                Bus.getDefault().post(OLoginEv.getFail(JYConstants.Status.HTTP_ERR, throwable.getMessage()));
            }
        }
    }

    /**
     * An empty data string, or one equal to a fixed decrypted value, counts as failure: the
     * callback gets null and a SERVER_ERR event is posted.
     */
    private static void dealReqSuccess(ApiResponse apiResponse, final PartnerLoginCallBack callBack, final boolean isSwitch) {
        String result = apiResponse.data;
        try {
            if (TextUtils.isEmpty(result) || result.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                if (callBack != null) {
                    callBack.onFinish(null);
                }
                if (isSwitch) {
                    Bus.getDefault().post(OSwitchEv.getFail(JYConstants.Status.SERVER_ERR, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                } else {
                    Bus.getDefault().post(OLoginEv.getFail(JYConstants.Status.SERVER_ERR, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                }
                return;
            }
            // The old session is cleared only after the empty check passes, so an empty reply
            // keeps it. A parse failure after this point leaves it cleared with no new values
            // stored.
            UserInfo.clearSession();
            JSONObject jsonObject = new JSONObject(result);
            // One outer field holds an encrypted payload. StringCipher decrypts it into a second
            // JSON object that supplies three of the four account values, while the fourth comes
            // from the outer object.
            final String dataGen = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String data = StringCipher.decryptDefault(dataGen);
            JSONObject generData = new JSONObject(data);
            String sign = generData.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String accId = generData.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String accName = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String loginToken = generData.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

            final AccountEntry currentUser = new AccountEntry();

            // The cached values below are read back from this entry, so UserInfo gets the same
            // strings: the app key for setCacheBNew and the sign for setSessionCode, while the
            // token is passed directly.
            currentUser.setAppKey(sign);
            currentUser.setAppId(accId);
            currentUser.setSign(accName);
            currentUser.setExtra(loginToken);

            UserInfo.setCacheBNew(currentUser.getAppKey());
            UserInfo.setSessionIdCache(loginToken);
            UserInfo.setSessionCode(currentUser.getSign());

            dealNotice(jsonObject, currentUser, callBack, isSwitch);
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onFinish(null);
            }
            if (isSwitch) {
                Bus.getDefault().post(OSwitchEv.getFail(JYConstants.Status.SERVER_ERR, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            } else {
                Bus.getDefault().post(OLoginEv.getFail(JYConstants.Status.SERVER_ERR, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        }
    }

    /**
     * Flow without a callback: on error it shows a toast with the ApiException message, or a fixed
     * decrypted text for other errors, then posts the failure event. Cancel and finish are
     * ignored.
     */
    private static void loginToServer(String response, final boolean isSwitch) {
        AccountLoginRequest jsonHttpRequest = new AccountLoginRequest(response);
        AppProvider.getApiClient().sendRequest(jsonHttpRequest, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                dealReqSuccess(result, null, isSwitch);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

                if (throwable instanceof ApiException) {
                    DialogHelper.showToast(JYSdkImpl.getCurrentActivity(), ((ApiException) throwable).getMsg());
                } else {
                    DialogHelper.showToast(JYSdkImpl.getCurrentActivity(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

                dealReqFail(throwable, isSwitch);
            }

            @Override
            public void onCancelled(Callback.CancelException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends requestData as a URL-params request and gives the callback the parsed data JSON, or
     * null when there is a network error or the body does not parse. A cancelled request never
     * calls the callback, and the callback is used without a null check.
     */
    public static void queryOrderStatus(String requestData, final QueryOrderCallback callback) {
        UrlParamsRequest jsonHttpRequest = new UrlParamsRequest(requestData);
        AppProvider.getApiClient().sendRequest(jsonHttpRequest, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {

                try {
                    JSONObject jsonObject = new JSONObject(result.data);
                    callback.onFinish(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFinish(null);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                callback.onFinish(null);
            }

            @Override
            public void onCancelled(Callback.CancelException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void loginToPartner(String response, PartnerLoginCallBack callBack) {
        loginToPartner(response, callBack, false);
    }

    public static void loginToPartner(String response, PartnerLoginCallBack callBack, boolean isSwitch) {
        loginToServer(response, callBack, isSwitch);
    }

    /**
     * Works like the other loginToServer but passes callBack through. On error the callback
     * receives null before the failure event is posted, and it is called directly, so this path
     * needs a non-null callback.
     */
    private static void loginToServer(String response, final PartnerLoginCallBack callBack, final boolean isSwitch) {
        AccountLoginRequest jsonHttpRequest = new AccountLoginRequest(response);
        AppProvider.getApiClient().sendRequest(jsonHttpRequest, new Callback.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                dealReqSuccess(result, callBack, isSwitch);
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

                if (throwable instanceof ApiException) {
                    DialogHelper.showToast(JYSdkImpl.getCurrentActivity(), ((ApiException) throwable).getMsg());
                } else {
                    DialogHelper.showToast(JYSdkImpl.getCurrentActivity(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }

                callBack.onFinish(null);
                dealReqFail(throwable, isSwitch);
            }

            @Override
            public void onCancelled(Callback.CancelException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Receives the account JSON on success, or null on any failure.
     */
    public interface PartnerLoginCallBack {
        void onFinish(String response);
    }

    /**
     * Receives the parsed reply, or null when the request fails or its body is not JSON.
     */
    public interface QueryOrderCallback {
        void onFinish(JSONObject info);
    }

}
