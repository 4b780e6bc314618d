// Stand-in for MTA's settings: there is nothing to set here.
package com.tencent.stat;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
    }
}
