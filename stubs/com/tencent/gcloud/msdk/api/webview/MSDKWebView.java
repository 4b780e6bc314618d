// Stand-in for MSDK's in-app browser: there is none here, so the URL is opened with ACTION_VIEW
// from the Activity given to MSDKPlatform.initialize.
package com.tencent.gcloud.msdk.api.webview;

import android.content.Intent;
import android.net.Uri;

import com.tencent.gcloud.msdk.api.MSDKPlatform;

public class MSDKWebView {
    public static void openUrl(String url, int screenType, boolean isFullScreen, boolean isUseURLEncode,
                               String extraJson, boolean isBrowser) {
        // Every argument but url is ignored here.
        MSDKPlatform.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
