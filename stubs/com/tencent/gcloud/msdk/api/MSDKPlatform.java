// Stand-in for MSDK's entry point. There is no sign-in service here: a login signs in at once on
// the channel asked for, with an openID made for that sign-in.
package com.tencent.gcloud.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginObserver;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;

import java.util.Arrays;
import java.util.UUID;

public class MSDKPlatform {
    public static Activity activity;

    public static void initialize(Activity activity) {
        MSDKPlatform.activity = activity;
        Log.i("MSDK", "initialize " + activity);
    }

    public static class Login {
        public static void login(String channel, String permissions, String subChannel, String extra) {
            final MSDKLoginObserver observer = MSDKLogin.observer;
            // retCode stays 0 and permissions, subChannel and extra are ignored, so every login
            // succeeds here; MSDK signs in through the channel and can report failure or
            // cancellation.
            final MSDKLoginRet ret = new MSDKLoginRet();
            ret.channel = channel;
            ret.openID = UUID.randomUUID().toString();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (observer != null) {
                        observer.onLoginRetNotify(ret);
                    }
                }
            });
        }

        public static void logout(String channel, String subChannel, boolean channelOnly) {
            Log.i("MSDK", "logout channel=" + channel);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("MSDK", "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onNewIntent(Intent intent) {
        Log.i("MSDK", "onNewIntent " + intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("MSDK", "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
