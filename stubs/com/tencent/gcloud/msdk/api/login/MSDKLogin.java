// Stand-in for MSDK's login module: keeps the observer that MSDKPlatform.Login answers.
package com.tencent.gcloud.msdk.api.login;

public class MSDKLogin {
    public static MSDKLoginObserver observer;

    public static void setLoginObserver(MSDKLoginObserver observer) {
        MSDKLogin.observer = observer;
    }
}
