/*
 * Drives the SDK login sequence. startLogin or startLoginFromGame opens either a quick-login
 * LoadingDialog for the first saved AccountEntry or the full StateDialog, and failures come back
 * through handleLoginResult or handleError. A successful response is parsed and decrypted into an
 * AccountEntry and stored through AccountStore and UserInfo. handleLoginResponse may then show a
 * BindAccountDialog or a confirm dialog, and showNoticeFromJson may show a NoticeWebDialog before
 * postLoginResult publishes the account JSON on the Bus. The static isFromGame flag, set at entry,
 * decides whether events go out as ReportItem or LoginResult, and it is reset to false after each
 * posted result or event; the activity field must be set by a start method before any dialog is
 * built.
 */
package com.synono.pack;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.synono.fxsdk.core.sdk.ads.JYAds;
import com.synono.fxsdk.framework.xbus.Bus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录流程处理类 - 处理登录结果、公告展示与登录事件分发
 */
public class LoginFlow {

    /**
     * Login source codes passed as versionType to handleLoginResult and handleError and stored on
     * the AccountEntry through setVersion; on the TYPE_LOGIN path a failure falls back to the full
     * dialog instead of posting an error event.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_ACCOUNT_LOGIN = 2;
    public static final int TYPE_REGISTER = 3;
    public static final int TYPE_REGISTER_FAST = 4;
    public static final int TYPE_SWITCH_ACCOUNT = 5;
    /**
     * Static, so it is shared by every LoginFlow instance; it is true only between
     * startLoginFromGame and the next postLoginResult, postLoginEvent or postDismissEvent.
     */
    public static boolean isFromGame = false;

    public StateDialog loginDialog;
    public LoadingDialog quickLoginDialog;
    public NoticeWebDialog noticeDialog;
    /**
     * Message for the confirm dialog in handleLoginResponse and for the 104 event posted when that
     * dialog is confirmed; it comes from the response extras or the bind dialog, with a
     * StringDecryptor fallback when empty.
     */
    public String promptText = null;
    public Activity activity;
    /**
     * Account built by the latest successful handleLoginResult; postLoginResult serializes this
     * field, so it must be assigned before that runs.
     */
    public AccountEntry loginInfo;

    /**
     * Publishes the current loginInfo as JSON, as a ReportItem when the flow began from the game
     * and as a LoginResult otherwise, then clears the game flag and marks the user as not logged
     * out.
     */
    public final void postLoginResult() {
        String json = AccountStore.toJsonString(loginInfo);
        if (isFromGame) {
            Bus.getDefault().post(ReportItem.create(json));
        } else {
            Bus.getDefault().post(LoginResult.create(json));
        }
        isFromGame = false;
        UserInfo.setLoggedOut(false);
    }

    /**
     * When UserInfo reports a logout, or no saved account exists, the full login dialog opens;
     * otherwise the first stored account is tried through quick login.
     */
    public void startLogin(Activity act) {
        this.activity = act;
        isFromGame = false;
        if (UserInfo.isLoggedOut()) {
            showLoginDialog();
        } else {
            AccountEntry config = AccountStore.loadFirst();
            if (config != null) {
                showQuickLogin(config);
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * A game-initiated login always skips quick login, and every later event of this flow is
     * routed as a ReportItem.
     */
    public void startLoginFromGame(Activity act) {
        this.activity = act;
        isFromGame = true;
        showLoginDialog();
    }

    /**
     * Any showing login dialog is dismissed and replaced, so this flow holds at most one
     * StateDialog at a time.
     */
    public final void showLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        loginDialog = new StateDialog(activity, this);
        loginDialog.setShowAnimator(new FadeSlideAnimator())
                .setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true)
                .show();
    }

    public final void showQuickLogin(AccountEntry config) {
        // A saved account missing its app key, app id or channel cannot be used for quick login,
        // so the full dialog is shown instead.
        if (TextUtils.isEmpty(config.getAppKey()) || TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getChannel())) {
            showLoginDialog();
            return;
        }
        dismissQuickLoginDialog();
        // Cancelling the quick-login dialog falls back to the full login dialog.
        quickLoginDialog = new LoadingDialog(activity, this, config, new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
                showLoginDialog();
            }
        });
        quickLoginDialog.setLoadingConfig(new QuickLoginAnimator())
                .setDismissAnimator(new FadeOutAnimator())
                .setDimBehind(true)
                .show();
    }

    /**
     * Both dismiss helpers null the field even when the dialog is not showing, so later isShowing
     * checks never see a stale dialog.
     */
    public final void dismissQuickLoginDialog() {
        if (quickLoginDialog != null && quickLoginDialog.isShowing()) {
            quickLoginDialog.dismiss();
        }
        quickLoginDialog = null;
    }

    public final void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    /**
     * Processes a login or register response: the outer JSON carries an encrypted string that
     * StringCipher decrypts into a second JSONObject, from which the account fields are read. Any
     * exception, such as a missing key or a failed decryption, lands in the outer catch; for
     * example, versionType 1 falls back to the login dialog, while versionType 3 posts event 104
     * with the exception text appended.
     */
    public void handleLoginResult(int versionType, String response, String additionalData) {
        try {
            // An empty response, or one equal to a fixed StringDecryptor value, is treated as a
            // failure and is not parsed.
            if (TextUtils.isEmpty(response) || response.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                if (versionType == TYPE_LOGIN) {
                    dismissQuickLoginDialog();
                    showLoginDialog();
                } else {
                    postLoginEvent(101, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    dismissLoginDialog();
                }
                return;
            }
            // The old session is cleared before parsing, so a response that fails below still
            // leaves the previous session cleared.
            UserInfo.clearSession();
            final JSONObject json = new JSONObject(response);
            String encrypted = json.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String decrypted = StringCipher.decryptDefault(encrypted);
            final JSONObject body = new JSONObject(decrypted);
            String userBId = body.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The app id comes from one body field when that field is present and non-empty,
            // otherwise from a second field.
            String userBName = (body.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !TextUtils.isEmpty(body.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) ?
                    body.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) :
                    body.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            json.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String sessionKey = json.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String sessionCode = body.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The device serial block is optional; a JSONException here is only logged and does
            // not abort the login.
            try {
                if (body.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                        !body.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    JSONObject apkInfo = body.getJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    UserInfo.setDeviceSerialCache(apkInfo.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body user id becomes the app key, the chosen name the app id, the outer session
            // key the sign, and the body session code the extra.
            final AccountEntry config = new AccountEntry();
            config.setAppKey(userBId);
            config.setAppId(userBName);
            config.setSign(sessionKey);
            config.setExtra(sessionCode);
            config.setVersion(versionType);
            // Every branch stores additionalData as the channel when it is non-empty, closes the
            // dialog of its path and reports a JYAds login or register event with the user id; a
            // versionType outside 1 to 5 skips this but is still sent and stored.
            switch (versionType) {
                case TYPE_LOGIN:
                    if (!TextUtils.isEmpty(additionalData)) {
                        config.setChannel(additionalData);
                    }
                    dismissQuickLoginDialog();
                    JYAds.getInstance().onEvLogin(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userBId);
                    break;
                case TYPE_REGISTER:
                    if (!TextUtils.isEmpty(additionalData)) {
                        config.setChannel(additionalData);
                    }
                    dismissLoginDialog();
                    JYAds.getInstance().onEvRegister(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userBId);
                    break;
                case TYPE_ACCOUNT_LOGIN:
                    if (!TextUtils.isEmpty(additionalData)) {
                        config.setChannel(additionalData);
                    }
                    dismissLoginDialog();
                    JYAds.getInstance().onEvLogin(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userBId);
                    break;
                case TYPE_REGISTER_FAST:
                    if (!TextUtils.isEmpty(additionalData)) {
                        config.setChannel(additionalData);
                    }
                    dismissLoginDialog();
                    JYAds.getInstance().onEvRegister(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userBId);
                    break;
                case TYPE_SWITCH_ACCOUNT:
                    if (!TextUtils.isEmpty(additionalData)) {
                        config.setChannel(additionalData);
                    }
                    dismissQuickLoginDialog();
                    dismissLoginDialog();
                    JYAds.getInstance().onEvLogin(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userBId);
                    break;
            }
            // Switched accounts skip AccountStore.saveFirst, while every other type is saved
            // before being sent.
            if (versionType != TYPE_SWITCH_ACCOUNT) {
                AccountStore.saveFirst(config);
            }
            AccountStore.send(config);
            // The UserInfo session state is filled from the same values put into config, with the
            // sign becoming the session code.
            UserInfo.setCacheBNew(config.getAppKey());
            UserInfo.setSessionIdCache(sessionCode);
            UserInfo.setSessionCode(config.getSign());
            this.loginInfo = config;
            // loginInfo is assigned before handleLoginResponse, so a later postLoginResult reached
            // through the notice or bind dialogs publishes this account.
            handleLoginResponse(json, versionType);
        } catch (Exception e) {
            e.printStackTrace();
            if (versionType == TYPE_LOGIN) {
                dismissQuickLoginDialog();
                showLoginDialog();
            } else {
                postLoginEvent(104, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.toString());
                dismissLoginDialog();
            }
        }
    }

    /**
     * Reads a required extras object from the outer response, and its two booleans decide the next
     * step. Without binding, a pending notice leads to showNoticeFromJson, and no notice leads to
     * a confirm dialog whose confirmation posts event 104. A JSONException from these required
     * fields skips both dialogs and goes straight to the notice step.
     */
    public final void handleLoginResponse(final JSONObject json, final int source) {
        try {
            JSONObject extras = json.getJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            boolean needsAccountBinding = extras.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            final boolean hasNotice = extras.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // The optional extras are read in order, so a missing or invalid earlier field stops
            // the later ones; for example, a non-numeric timeout throws NumberFormatException and
            // promptText keeps its previous value.
            try {
                String yzm = extras.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(yzm)) {
                    SdkRuntime.loginExtra = yzm;
                }
                String timeout = extras.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(timeout)) {
                    // The parsed value is multiplied by 60 before it reaches setTimeoutMs, so "5"
                    // becomes 300.
                    int ms = Integer.parseInt(timeout) * 60;
                    AdLoader.getInstance().setTimeoutMs(ms);
                }
                promptText = extras.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When binding is needed, BindAccountDialog is shown. Success continues to the notice
            // step, failure shows the message in a confirm dialog that posts 104, and cancel
            // continues to the notice step only if a notice is pending, otherwise it posts 104.
            if (needsAccountBinding) {
                UserInfo.setFlagEnabledOld(false);
                BindAccountDialog.show(activity, false, new BindAccountDialog.ResultListener() {
                    @Override
                    public void onResult(boolean success, String message) {
                        if (success) {
                            showNoticeFromJson(json, source);
                        } else {
                            promptText = message;
                            if (TextUtils.isEmpty(promptText)) {
                                promptText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            }
                            DialogHelper.showConfirmDialog(activity, promptText, new MessageDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    postLoginEvent(104, promptText);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (hasNotice) {
                            showNoticeFromJson(json, source);
                        } else {
                            postLoginEvent(104, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        }
                    }
                });
            } else {
                if (hasNotice) {
                    showNoticeFromJson(json, source);
                } else {
                    if (TextUtils.isEmpty(promptText)) {
                        promptText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    }
                    DialogHelper.showConfirmDialog(activity, promptText, new MessageDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            postLoginEvent(104, promptText);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showNoticeFromJson(json, source);
        }
    }

    /**
     * Opens a NoticeWebDialog for the URL in an optional notice object, with isBrowser set when
     * its type field equals a fixed value; the dialog's finish callback posts the login result. A
     * missing object, an empty URL or any exception falls through to postLoginResult at once, so
     * the result is posted either immediately or when the dialog finishes.
     */
    public final void showNoticeFromJson(JSONObject json, int source) {
        try {
            if (json.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                JSONObject tan = json.getJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                String url = SignUtils.buildUrlWithExtras(tan.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), true);
                boolean isBrowser = (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(tan.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))));

                if (!TextUtils.isEmpty(url)) {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    noticeDialog = null;
                    noticeDialog = new NoticeWebDialog(activity, url, isBrowser, new NoticeWebDialog.FinishCallback() {
                        @Override
                        public void onFinish() {
                            postLoginResult();
                        }
                    });
                    noticeDialog.show();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        postLoginResult();
    }

    /**
     * Posts an event with a code and message on the Bus and shows a toast, then resets the game
     * flag and closes the login dialog; the quick-login dialog is left untouched.
     */
    public final void postLoginEvent(int code, String message) {
        if (isFromGame) {
            Bus.getDefault().post(ReportItem.create(code, message));
        } else {
            Bus.getDefault().post(LoginResult.create(code, message));
        }
        DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        isFromGame = false;
        dismissLoginDialog();
    }

    /**
     * On the quick-login path the user falls back to the full dialog. Other paths keep their
     * dialog open and only show a toast, which uses the ApiException message when it has one.
     */
    public void handleError(int versionType, Throwable throwable) {
        if (versionType == TYPE_LOGIN) {
            dismissQuickLoginDialog();
            showLoginDialog();
        } else {
            if (throwable instanceof ApiException) {
                ApiException ex = (ApiException) throwable;
                if (TextUtils.isEmpty(ex.getMsg())) {
                    DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    DialogHelper.showToast(activity, ex.getMsg());
                }
            } else {
                DialogHelper.showToast(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Posts code 105 on dismissal, then resets the game flag and releases the login dialog.
     */
    public void postDismissEvent() {
        if (isFromGame) {
            Bus.getDefault().post(ReportItem.create(105, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        } else {
            Bus.getDefault().post(LoginResult.create(105, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
        isFromGame = false;
        dismissLoginDialog();
    }

    /**
     * Dismisses every dialog and drops the activity reference. When the notice dialog is showing,
     * its finishCallback is cleared first, so finishing it after release does not call
     * postLoginResult.
     */
    public void release() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
        activity = null;
        if (quickLoginDialog != null && quickLoginDialog.isShowing()) {
            quickLoginDialog.dismiss();
        }
        quickLoginDialog = null;
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.finishCallback = null;
            noticeDialog.dismiss();
        }
        noticeDialog = null;
    }

    /**
     * Each encode helper puts its arguments under fixed keys into a JSONObject, encrypts the JSON
     * text with StringCipher.encryptDefaultStripped, and returns an empty string if building the
     * JSON throws.
     */
    public static String encodeCredentials(String userId, String token) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userId);
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), token);
            return StringCipher.encryptDefaultStripped(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Single-field variant of the same scheme as encodeCredentials.
     */
    public static String encodeField(String value) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
            return StringCipher.encryptDefaultStripped(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same two-field scheme as encodeCredentials, with each key taken from its own StringDecryptor
     * call.
     */
    public static String encodePair(String key, String value) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), key);
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), value);
            return StringCipher.encryptDefaultStripped(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same two-field scheme again, taking two plain parameters.
     */
    public static String encodeParams(String param1, String param2) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), param1);
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), param2);
            return StringCipher.encryptDefaultStripped(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
