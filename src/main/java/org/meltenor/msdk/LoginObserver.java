/*
 * Receives MSDK login callbacks and stores each full login result on the shared MSDKManager, so
 * that logout and sharing can read its channel. It then maps the return code to the success or
 * failure event sent to the JavaScript side.
 */
package org.meltenor.msdk;

import android.util.Log;

import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginObserver;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;

public class LoginObserver implements MSDKLoginObserver {
    @Override
    public void onLoginRetNotify(MSDKLoginRet loginRet) {
        MSDKManager.getInstance().loginRet = loginRet;
        Log.i("卡卡", "onLoginRetNotify, result = " + loginRet);
        handleLoginResult(loginRet);
    }

    @Override
    public void onBaseRetNotify(MSDKRet ret) {
        Log.i("卡卡", "onBaseRetNotify, result = " + ret);
        handleLoginResult(ret);
    }

    private void handleLoginResult(MSDKRet baseRet) {
        MSDKManager instance = MSDKManager.getInstance();
        Log.i("卡卡", "handleLoginResult, result = " + baseRet);
        Log.i("卡卡", "handleLoginResult, baseRet.retCode = " + baseRet.retCode);
        // Only code 0 raises the success event, and only codes outside the listed ones raise the
        // failure event; codes 20 and 1011 to 1014 are only logged, so no event is sent for them.
        switch (baseRet.retCode){
            case 20:
                Log.i("卡卡", "实名认证");
                break;
            case 0:
                Log.i("卡卡", "登录成功");
                instance.LoginSuccess();
                break;
            case 1011:
                Log.i("卡卡", "异账号：使用URL登陆成功");
                break;
            case 1012:
                Log.i("卡卡", "异账号：需要进入登陆页");
                break;
            case 1013:
                Log.i("卡卡", "异账号：需要选择账号");
                break;
            case 1014:
                Log.i("卡卡", "异账号：通过URL将票据刷新");
                break;
            default:
                Log.i("卡卡", "登录通知（未知消息）");
                instance.LoginFail();
        }
    }
}
