// Stand-in for MTA statistics: there is no statistics server here, so what would be sent is
// written to the log.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Properties;

public class StatService {
    /**
     * Empty here, whereas MTA registers lifecycle callbacks on the Application.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void startStatService(Context context, String appKey, String version) {
        Log.i("MTA", "startStatService appKey=" + appKey + " version=" + version);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        JSONObject location = com.tencent.stat.lbs.b.a(context);
        if (location != null) {
            properties.setProperty("lbs", location.toString());
        }
        Log.i("MTA", "trackCustomKVEvent id=" + eventId + " properties=" + properties);
    }
}
