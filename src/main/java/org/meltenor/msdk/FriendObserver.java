/*
 * Receives MSDK friend callbacks (the result of a friend query and of delivering a shared message)
 * and only logs each result without acting on it.
 */
package org.meltenor.msdk;

import android.util.Log;

import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendObserver;
import com.tencent.gcloud.msdk.api.friend.MSDKFriendRet;

public class FriendObserver implements MSDKFriendObserver {
    @Override
    public void onQueryFriendNotify(MSDKFriendRet ret) {
        Log.i("卡卡", "onQueryFriendNotify, result = " + ret);
    }

    @Override
    public void onDeliverMessageNotify(MSDKRet ret) {
        Log.i("卡卡", "onDeliverMessageNotify, result = " + ret);
    }
}
