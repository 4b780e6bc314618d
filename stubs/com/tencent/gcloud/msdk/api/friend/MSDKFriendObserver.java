// Stand-in for MSDK's friend callback.
package com.tencent.gcloud.msdk.api.friend;

import com.tencent.gcloud.msdk.api.MSDKRet;

public interface MSDKFriendObserver {
    void onQueryFriendNotify(MSDKFriendRet ret);

    void onDeliverMessageNotify(MSDKRet ret);
}
