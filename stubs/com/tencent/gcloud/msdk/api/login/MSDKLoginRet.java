// Stand-in for MSDK's login result.
package com.tencent.gcloud.msdk.api.login;

import com.tencent.gcloud.msdk.api.MSDKRet;

public class MSDKLoginRet extends MSDKRet {
    public String openID;
    public String channel;

    @Override
    public String toString() {
        return "MSDKLoginRet{retCode=" + retCode + ", channel=" + channel + ", openID=" + openID + "}";
    }
}
