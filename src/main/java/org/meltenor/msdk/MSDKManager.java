/*
 * A lazily created singleton that wraps MSDK login, friend sharing, the in-app web view and MTA
 * event reporting for one Activity. Init has to run first, because it stores the Activity that the
 * permission and reporting calls use. LoginObserver fills loginRet and calls LoginSuccess or
 * LoginFail, while Logout and both share methods read the channel from loginRet. Share text,
 * report data and the web view address come from static fields of JavaLinkJs. The host Activity
 * must forward its result, intent and permission callbacks through the last three methods.
 */
package org.meltenor.msdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.friend.MSDKFriend;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendReqInfo;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gcloud.msdk.api.webview.MSDKWebView;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import org.meltenor.JavaLinkJs;

public class MSDKManager {
    /**
     * Stays null until Init runs.
     */
    private Activity activity = null;
    private static MSDKManager mInstance;
    /**
     * Written by LoginObserver on each full login result and cleared by Logout; while it is null,
     * an empty channel is used.
     */
    public MSDKLoginRet loginRet = null;
    private  String channel = "haoyou";
    /**
     * Used for the shared link when non-empty, and substituted for the "default-url" marker when
     * opening the web view.
     */
    private  String channelUrl = "https://1001.qq.com/zlkdatasys/mct/proj_67/download.shtml?media=10022592&back=cururl";

    public static MSDKManager getInstance(){
        if(mInstance == null){
            mInstance = new MSDKManager();
        }
        return mInstance;
    }

    public void Init(final Activity activity){
        this.activity = activity;
        MSDKPlatform.initialize(activity);
        StatConfig.setDebugEnable(false);
        StatService.registerActivityLifecycleCallbacks(activity.getApplication());
        // A failure while starting the statistics service is caught and only logged, so the SDK
        // initialisation done above stays in effect.
        try {
            StatService.startStatService(activity, "YOUR_MTA_APP_KEY", "3.7.1");
            Log.i("卡卡", "MTA初始化成功");
        } catch (Exception e) {
            Log.i("卡卡", "MTA初始化失败" + e);
        }
    }

    public void SetLoginObserver(){
        MSDKLogin.setLoginObserver(new LoginObserver());
    }

    public void SetFriendObserver(){
        MSDKFriend.setFriendObserver(new FriendObserver());
    }


    public void LoginQQ(){
        MSDKPlatform.Login.login("QQ", "", "", "");
    }

    public void LoginWX(){
        MSDKPlatform.Login.login("WeChat", "", "", "");
    }

    public void Logout(){
        // Logs out of the channel of the stored login, or an empty one when none is stored, then
        // forgets the result.
        String _channel = loginRet != null ? loginRet.channel: "";
        MSDKPlatform.Login.logout(_channel,"", false);
        loginRet = null;
    }

    public void LoginSuccess(){
        JavaLinkJs.JavaToJsByEvent("MT_LOGIN_SUCCESS");
    }

    public void LoginFail(){
        JavaLinkJs.JavaToJsByEvent("MT_LOGIN_FAIL");
    }

    public void ShareLinkToFriend() {
        // When the read permission is missing, a request is shown and nothing is shared; the user
        // must start the share again after granting it.
        if (!requestSdcardPermission()) {
            Log.i("卡卡", "请授权SDcard访问权限后重新测试");
            return;
        }
        MSDKFriendReqInfo reqInfo = new MSDKFriendReqInfo();
        reqInfo.type = 10001;
        reqInfo.title = JavaLinkJs.shareInfo.title;
        reqInfo.desc = JavaLinkJs.shareInfo.desc;
        // A non-empty built-in page address wins over the link supplied from the script side.
        reqInfo.link = channelUrl != "" ? channelUrl :  JavaLinkJs.shareInfo.link;
        reqInfo.thumbPath = "https://s1.ax1x.com/2020/09/14/wD99c8.png";
        // The message goes out on the channel the user logged in with, or an empty channel
        // without a stored login result.
        String _channel = loginRet != null ? loginRet.channel: "";
        MSDKFriend.sendMessage(reqInfo, _channel);
    }

    // 分享图片
    public void ShareImgToFriend() {
        if (!requestSdcardPermission()) {
            Log.i("卡卡", "请授权SDcard访问权限后重新测试");
            return;
        }
        MSDKFriendReqInfo reqInfo = new MSDKFriendReqInfo();
        reqInfo.type = 10001;
        reqInfo.title = JavaLinkJs.shareInfo.title;
        reqInfo.desc = JavaLinkJs.shareInfo.desc;
        // Differs from the link share only in sending an image path from the script side instead
        // of a link.
        reqInfo.imagePath = JavaLinkJs.shareInfo.imagePath;
        reqInfo.thumbPath = "https://s1.ax1x.com/2020/09/14/wD99c8.png";
        String _channel = loginRet != null ? loginRet.channel: "";
        MSDKFriend.sendMessage(reqInfo, _channel);
    }

    public void ReportEvent()
    {
        Log.i("卡卡", "自定义事件上报 reportID = " + JavaLinkJs.reportID +", reportParams = " + JavaLinkJs.reportParams);
        //MTA自定义事件上报（id，参数）
        StatService.trackCustomKVEvent(activity,JavaLinkJs.reportID,JavaLinkJs.reportParams);
    }

    // 打开内置浏览器
    public void OpenUrl() {
        String loadUrl = JavaLinkJs.webViewUrl;
        // The script side passes "default-url" to mean the built-in channel page.
        if (loadUrl.equals("default-url")) {
            loadUrl = channelUrl;
        }
        Log.i("卡卡", "打开WebView url = " + loadUrl);
        MSDKWebView.openUrl(loadUrl,
                1,
                false,
                false,
                "",
                true);
    }

    // 检查申请权限
    public boolean requestSdcardPermission() {
        boolean hasSDCardPermission = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        Log.i("卡卡", "sdcard 的读取权限：" + hasSDCardPermission);
        if (!hasSDCardPermission) {
            // The answer arrives later through onRequestPermissionsResult, so this call still
            // returns false.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }
        return hasSDCardPermission;
    }

    // 判断是否已有该权限
    public boolean checkPermission(String perm) {
        // Below Android 6.0, permissions are granted at install time, so the check returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int currentPermission = ContextCompat.checkSelfPermission(activity, perm);
            Log.i("卡卡", "current Permission:" + currentPermission);
            if (currentPermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Hands the activity result to the SDK; the host Activity has to call this from its own
        // onActivityResult.
        MSDKPlatform.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent){
        MSDKPlatform.onNewIntent(intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MSDKPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
