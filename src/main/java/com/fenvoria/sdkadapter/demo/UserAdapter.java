/*
 * Connects the game's user-SDK hooks to JYSdkApi. initSDK starts the SDK, and on success starts X5
 * and calls goInit. onPay, setRole and onExit map order and role data into JY builders. onLogin
 * picks between a normal login and an account switch. The switchFlag field ties these together:
 * the logout callback sets it and reloads the page, so the next onLogin calls sdkSwitchAccount
 * instead of sdkLogin. The activity passed to initSDK must be a MainActivity, or the casts in its
 * callbacks throw ClassCastException.
 */
package com.fenvoria.sdkadapter.demo;

import android.app.Activity;
import android.util.Log;

import com.synono.fxsdk.core.api.JYConstants;
import com.synono.fxsdk.core.api.JYPayInfo;
import com.synono.fxsdk.core.api.JYSdkApi;
import com.synono.fxsdk.core.api.JYSubmitInfo;
import com.synono.fxsdk.core.api.callback.JYCallback;
import com.synono.fxsdk.core.api.callback.JYLogoutCallback;
import com.synono.fxsdk.core.api.callback.JYPayCallback;
import com.calvifen.app.MainActivity;
import com.calvifen.h5game.H5Activity;
import com.calvifen.h5game.H5ApplicationHelper;
import com.fenvoria.baseAdapter.BaseUserAdapter;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户SDK接口适配
 */
public class UserAdapter extends BaseUserAdapter {
    /**
     * Set only by the logout callback and cleared by the next onLogin, so exactly one login after
     * each logout goes through sdkSwitchAccount.
     */
    private boolean switchFlag = false;

    @Override
    public void initSDK(final Activity activity) {

        // The appkey comes from AppConfig, which H5ApplicationHelper.attachBaseContext initialises
        // before any activity exists.
        JYSdkApi.getInstance().sdkInit(activity, AppConfig.getInstance().getConfigValue("appkey"), new JYCallback() {
            @Override
            public void onSuccess(String message) {
                // X5 is started here, after the SDK succeeds, because MyApplication clears
                // isInitX5 so that application startup does not start it.
                H5ApplicationHelper.initX5();//调用下x5进行初始化
                ((MainActivity)activity).goInit();


                try {
                    JSONObject jsonObject = new JSONObject(message);
                    String sdkDeviceId = jsonObject.getString("sdkDeviceId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String error) {
                //初始化失败 code:状态码 error:失败原因
            }
        });

        // This config read runs right after sdkInit is called, without waiting for its callback; a
        // missing key throws JSONException, which is only printed.
        String config = JYSdkApi.getInstance().sdkGetConfig(activity);
        try {
            JSONObject jsonObject = new JSONObject(config);
            String gameId = jsonObject.getString("game_id");//厂商给你的游戏id
            String pid = jsonObject.getString("pid");//厂商给你分配的pid
            String mid = jsonObject.getString("mid");//厂商给你分配的mid
            String isLand = jsonObject.getString("is_land");//是否横屏游戏
            String version = jsonObject.getString("sdk_version");//当前sdk的版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback is registered once during init; it casts the activity to H5Activity and
        // reloads the page after setting switchFlag.
        JYSdkApi.getInstance().setLogoutCallback(new JYLogoutCallback() {
            @Override
            public void onLogout() {
                //切换账号或退出登录
                switchFlag = true;

                ((H5Activity)activity).reload();
            }
        });

    }

    @Override
    public void onPay(final Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {

        // The amount is divided by 100 using integer division, so it is treated as cents: 1999
        // becomes 19 and the remaining 99 are dropped.
        JYPayInfo payInfo = new JYPayInfo.PayBuilder()
                .payOrderId(orderInfo.sdkOrderId)                     //订单ID
                .payMoney(orderInfo.getAmount().intValue()/100)               //充值金额，单位为元，必须为整数
                .payOrderName(orderInfo.getGoodsDesc())                //商品名称或描述
                .payExt(orderInfo.strExData)                       //透传参数，透传给CP方服务器
                .payRoleId(roleInfo.getRoleId())                       //游戏角色ID
                .payRoleName(roleInfo.getRoleName())                   //游戏角色名称
                .payRoleLevel(roleInfo.getRoleLevel())                 //游戏角色等级
                .payServerId(roleInfo.getServerId())                   //玩家所在服务器ID
                .payServerName(roleInfo.getServerName())               //游戏当前区服名称
                .payRoleVip(roleInfo.getVipLevel())                      //游戏角色VIP等级
                .build();
        JYSdkApi.getInstance().sdkPay(activity, payInfo, new JYPayCallback() {
            @Override
            public void onFinish(int code, String data) {

            }
        });
    }

    @Override
    public void onLogin(final Activity activity) {

        // The flag is cleared before the SDK call, so even a failed switch sends the following
        // login back through sdkLogin.
        if (switchFlag){
            switchFlag = false;
            JYSdkApi.getInstance().sdkSwitchAccount(activity, new JYCallback() {
                @Override
                public void onSuccess(String message) {
                    try {
                        // Both login paths read the same token, userId and userName keys. A
                        // missing key throws JSONException, which is only printed, so in that case
                        // neither loginSuccess nor loginFailed is called.
                        JSONObject jsonObject = new JSONObject(message);
                        String token = jsonObject.getString("token");
                        String uid = jsonObject.getString("userId");
                        String userName = jsonObject.getString("userName");
                        loginSuccess(uid, token, userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String error) {
                    //切换账号失败
                    loginFailed();
                }
            });
        }else {
            JYSdkApi.getInstance().sdkLogin(activity, new JYCallback() {
                @Override
                public void onSuccess(String message) {
                    //登录成功 message:登录成功返回的数据 示例如下:
                    //{"token":"xxx","userId":"1234556","userName":"四川哥"}
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String token = jsonObject.getString("token");
                        String uid = jsonObject.getString("userId");
                        String userName = jsonObject.getString("userName");
                        loginSuccess(uid, token, userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String error) {
                    //登录失败 code:状态码 error:失败原因
                    loginFailed();
                }
            });
        }

    }


    @Override
    public void setRole(final Activity activity, RoleInfo roleInfo, boolean isPayLv) {
        String submitType;
        // Only the types login, lvUp and create are reported; any other type returns without
        // calling the SDK. A null type would throw NullPointerException in this string switch.
        switch (roleInfo.getType()) {
            //进入游戏
            case "login":
                    submitType = JYConstants.JY_SUBMIT_TYPE_ENTER;

                break;
            //升级
            case "lvUp":
                submitType = JYConstants.JY_SUBMIT_TYPE_UPLEVEL;
                break;
            //创建角色
            case "create":
                submitType = JYConstants.JY_SUBMIT_TYPE_CREATE;
                break;
            //其他不上传
            default:
                return;
        }
        JYSdkApi.getInstance().sdkSubmitInfo(activity,
                new JYSubmitInfo.SubmitBuilder()
                        .submitRoleId(roleInfo.getRoleId())                    //角色id
                        .submitRoleName(roleInfo.getRoleName())                //角色名称
                        .submitRoleLevel(roleInfo.getRoleLevel())              //角色等级
                        .submitServerId(roleInfo.getServerId())                //服务区id
                        .submitServerName(roleInfo.getServerName())            //服务器名称
                        .submitVip(roleInfo.getVipLevel())                      //角色vip等级
                        .submitParty(roleInfo.getPartyName())                      //帮派
                        .setRoleFightValue(roleInfo.getRolePower())          //角色战力值
                        .submitType(submitType)                     //提交类型
                        .build(),
                new JYCallback() {

                    @Override
                    public void onSuccess(String message) {
                        // The submit result is only logged; the game is not told whether it
                        // succeeded.
                        Log.i("UserAdapter", message);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        Log.i("UserAdapter", error);
                    }
                });
    }

    @Override
    public void onExit(final Activity activity) {
        super.onExit(activity);
        // The app closes only when the SDK reports a successful exit; on failure nothing happens
        // and the activity stays open.
        JYSdkApi.getInstance().sdkGameExit(activity, new JYCallback() {
            @Override
            public void onSuccess(String message) {
                // finish is followed by System.exit(1), which ends the whole process rather than
                // leaving it in the background.
                activity.finish();
                System.exit(1);
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    @Override
    public boolean showSelfExit() {
        return true;
    }
}
