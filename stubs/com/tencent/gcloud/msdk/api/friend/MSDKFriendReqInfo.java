// Stand-in for MSDK's message to a friend.
package com.tencent.gcloud.msdk.api.friend;

public class MSDKFriendReqInfo {
    public int type;
    public String title;
    public String desc;
    public String link;
    public String imagePath;
    public String thumbPath;
}
