/*
 * Connects a Cocos2d-x JavaScript game to an MSDK manager through static methods. Script code
 * calls the JsToJava_ methods, which parse their arguments and hand the work to the UI thread,
 * where they drive login, logout, sharing, event reports and URL opening on manager. Java code
 * sends named events back with JavaToJsByEvent, which queues each one and emits it on the GL
 * thread. app and manager must be set first: JavaToJsByEvent drops events while app is null, and
 * the other methods use both fields without checking them.
 */
package org.meltenor;

import com.tencent.gcloud.msdk.api.friend.MSDKFriendReqInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.meltenor.msdk.MSDKManager;

public class JavaLinkJs {
    public static AppActivity app;
    public static MSDKManager manager;

    /**
     * Callers add to this list on their own thread and the GL thread removes from it, so it has to
     * be synchronized.
     */
    public static List<String> javaToJsEvent = Collections.synchronizedList(new ArrayList<String>());

    public static void JavaToJsByEvent(String event) {
        if (app == null) {
            return;
        }

        // An empty event name is skipped, so nothing is queued and no task is posted.
        if (!"".equals(event)) {
            JavaLinkJs.javaToJsEvent.add(event);
            JavaLinkJs.app.runOnGLThread(new Runnable(){
                @Override
                public void run() {
                    // Each call queues one event and posts one task, and each task takes the head
                    // of the list, so events are emitted in the order they were queued.
                    if (JavaLinkJs.javaToJsEvent.size() <= 0) {
                        return;
                    }
                    String event = JavaLinkJs.javaToJsEvent.get(0);
                    JavaLinkJs.javaToJsEvent.remove(0);
                    // For the event loginOk, this runs cc.director.emit('loginOk') in the script
                    // engine.
                    Cocos2dxJavascriptJavaBridge.evalString("cc.director.emit('" + event + "')");
                }
            });
        }
    }

    public static boolean JsToJava_LoginState() {
        // Reports true only when a login result exists and its openID is not empty.
        return manager.loginRet != null && manager.loginRet.openID.length() > 0;
    }

    public static String JsToJava_Platform() {
        return manager.loginRet != null ? manager.loginRet.channel : "";
    }

    public static void JsToJava_LoginQQ() {
        JavaLinkJs.app.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                JavaLinkJs.manager.LoginQQ();
            }
        });
    }

    public static void JsToJava_LoginWX() {
        JavaLinkJs.app.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                JavaLinkJs.manager.LoginWX();
            }
        });
    }

    public static void JsToJava_Logout() {
        JavaLinkJs.app.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                JavaLinkJs.manager.Logout();
            }
        });
    }

    /**
     * This one object is shared by link and image shares and is reused across calls, so an image
     * share made after a link share still carries the old link.
     */
    public static MSDKFriendReqInfo shareInfo = null;
    public static void JsToJava_ShareLinkToFriend(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (shareInfo == null) {
                shareInfo = new MSDKFriendReqInfo();
            }
            // If a key is missing, getString throws and the exception is swallowed. Fields set
            // before that key keep their new values, but no share is posted.
            shareInfo.title = jsonObject.getString("title");
            shareInfo.desc = jsonObject.getString("desc");
            shareInfo.link = jsonObject.getString("link");
            JavaLinkJs.app.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    if (shareInfo != null) {
                        JavaLinkJs.manager.ShareLinkToFriend();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public static void JsToJava_ShareImgToFriend(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (shareInfo == null) {
                shareInfo = new MSDKFriendReqInfo();
            }
            // The title and description overwrite earlier values, and only imagePath is set here.
            shareInfo.title = jsonObject.getString("title");
            shareInfo.desc = jsonObject.getString("desc");
            shareInfo.imagePath = jsonObject.getString("imagePath");
            JavaLinkJs.app.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    if (shareInfo != null) {
                        JavaLinkJs.manager.ShareImgToFriend();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    public static String reportID = "";
    public static Properties reportParams = null;
    public static void JsToJava_ReportEvent(String id, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Properties properties = new Properties();
            // Each top-level key is stored as a string property, so {"level":"3"} becomes level=3.
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                properties.setProperty(key, jsonObject.getString(key));
            }
            JavaLinkJs.app.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // Assigned only after every key parsed, so a malformed payload leaves the
                    // previous report untouched, and by each task itself, so a later call can't
                    // replace this one's event before it is reported.
                    JavaLinkJs.reportID = id;
                    JavaLinkJs.reportParams = properties;
                    if (JavaLinkJs.reportID.length() > 0 && JavaLinkJs.reportParams != null) {
                        JavaLinkJs.manager.ReportEvent();
                    }
                }
            });
        } catch (Exception e) {
    
        }
    }

    public static String webViewUrl = "";
    public static void JsToJava_OpenUrl(String url) {
        // Each task sets the field itself, so two quick calls open both URLs; an empty URL opens
        // nothing.
        JavaLinkJs.app.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                JavaLinkJs.webViewUrl = url;
                if (!"".equals(JavaLinkJs.webViewUrl)) {
                    JavaLinkJs.manager.OpenUrl();
                }
            }
        });
    }
}
