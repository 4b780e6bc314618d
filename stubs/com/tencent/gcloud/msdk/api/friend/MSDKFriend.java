// Stand-in for MSDK's friend module. There is no friend service here: a message is written to the
// log and reported delivered.
package com.tencent.gcloud.msdk.api.friend;

import android.util.Log;

import com.tencent.gcloud.msdk.api.MSDKRet;

public class MSDKFriend {
    private static MSDKFriendObserver observer;

    public static void setFriendObserver(MSDKFriendObserver observer) {
        MSDKFriend.observer = observer;
    }

    public static void sendMessage(MSDKFriendReqInfo info, String channel) {
        Log.i("MSDK", "sendMessage type=" + info.type + " title=" + info.title + " desc=" + info.desc
                + " link=" + info.link + " imagePath=" + info.imagePath + " thumbPath=" + info.thumbPath
                + " channel=" + channel);
        if (observer != null) {
            // Every send is reported with retCode 0 here, whereas MSDK reports the channel's
            // actual outcome.
            observer.onDeliverMessageNotify(new MSDKRet());
        }
    }
}
