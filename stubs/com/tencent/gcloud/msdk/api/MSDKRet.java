// Stand-in for MSDK's result of a call.
package com.tencent.gcloud.msdk.api;

public class MSDKRet {
    public int retCode;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{retCode=" + retCode + "}";
    }
}
