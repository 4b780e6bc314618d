// Stand-in for MSDK's friend-query result.
package com.tencent.gcloud.msdk.api.friend;

import com.tencent.gcloud.msdk.api.MSDKRet;

public class MSDKFriendRet extends MSDKRet {
}
