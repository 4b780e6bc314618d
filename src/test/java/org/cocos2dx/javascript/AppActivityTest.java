/*
 * Runs AppActivity under Robolectric and checks the JavaLinkJs bridge end to end. The MSDK, MTA
 * and Cocos2d-x classes in this build write their calls to the Android log. Each test builds a
 * fresh Activity, drives the bridge's JsToJava_ methods or a LoginObserver, and then reads back
 * log lines. Script events appear as cc.director.emit strings under the bridge's tag, and SDK
 * calls appear under the MSDK and MTA tags. Login results and GL tasks are posted to the main
 * looper, so the looper is idled before any read that depends on them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.tencent.gcloud.msdk.api.MSDKRet;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meltenor.JavaLinkJs;
import org.meltenor.msdk.LoginObserver;
import org.meltenor.msdk.MSDKManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Expected target when a shared link or an OpenUrl of "default-url" is replaced by the channel
     * page; it must match the value the bridge uses.
     */
    private static final String CHANNEL_PAGE =
            "https://1001.qq.com/zlkdatasys/mct/proj_67/download.shtml?media=10022592&back=cururl";
    private AppActivity activity;

    /**
     * JavaLinkJs and MSDKManager hold static state that outlives a test, so it is cleared before
     * setup() runs onCreate and rebinds the bridge to this new Activity.
     */
    @Before
    public void start() {
        MSDKManager.getInstance().loginRet = null;
        JavaLinkJs.shareInfo = null;
        JavaLinkJs.reportID = "";
        JavaLinkJs.reportParams = null;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Idling first lets posted login results, sends and script events run, so the list holds every
     * message for the tag in the order it was written.
     */
    private static List<String> logs(String tag) {
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> events() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * With no names this gives an empty list, which is how a test asserts that no event reached
     * the script.
     */
    private static List<String> emitted(String... names) {
        List<String> scripts = new ArrayList<>();
        for (String name : names) {
            scripts.add("cc.director.emit('" + name + "')");
        }
        return scripts;
    }

    private void grantStorage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    // The game's script calls in from the GL thread, so UI tasks are posted, not run at once.
    private static void fromScript(Runnable call) throws InterruptedException {
        // join makes the call finish before the test goes on, but whatever it posted to the main
        // looper still waits for the next idle().
        Thread script = new Thread(call);
        script.start();
        script.join();
    }

    private static MSDKLoginRet loginRet(int retCode, String openID) {
        MSDKLoginRet ret = new MSDKLoginRet();
        ret.retCode = retCode;
        ret.openID = openID;
        // The channel is fixed, which is why a result built here reports "QQ" as the platform even
        // when it has no openID.
        ret.channel = "QQ";
        return ret;
    }

    @Test
    public void startJoinsBridgeAndManagerAndForwardsCallbacks() {
        assertSame(activity, JavaLinkJs.app);
        assertSame(MSDKManager.getInstance(), JavaLinkJs.manager);
        assertTrue(logs("MTA").contains("startStatService appKey=YOUR_MTA_APP_KEY version=3.7.1"));

        activity.onActivityResult(7, 1, null);
        activity.onNewIntent(new Intent("next"));
        activity.onRequestPermissionsResult(100, new String[] {"p"}, new int[] {0});
        // Each forwarded callback reaches MSDKPlatform and is logged with its arguments;
        // Intent.toString gives "Intent { act=next }".
        List<String> msdk = logs("MSDK");
        assertTrue(msdk.contains("onActivityResult 7 1 null"));
        assertTrue(msdk.contains("onNewIntent Intent { act=next }"));
        assertTrue(msdk.contains("onRequestPermissionsResult 100 [p] [0]"));
    }

    @Test
    public void loginWithQQ() {
        // The login result arrives through the main looper; events() idles it, so the observer has
        // stored the result and emitted success before any assertion.
        JavaLinkJs.JsToJava_LoginQQ();
        assertEquals(emitted("MT_LOGIN_SUCCESS"), events());
        assertTrue(JavaLinkJs.JsToJava_LoginState());
        assertEquals("QQ", JavaLinkJs.JsToJava_Platform());
    }

    @Test
    public void loginWithWeChat() {
        JavaLinkJs.JsToJava_LoginWX();
        assertEquals(emitted("MT_LOGIN_SUCCESS"), events());
        assertEquals("WeChat", JavaLinkJs.JsToJava_Platform());
    }

    @Test
    public void loginResultCodesRaiseSuccessFailOrNothing() {
        LoginObserver observer = new LoginObserver();
        // These result codes raise no event at all, neither success nor fail.
        for (int code : new int[] {20, 1011, 1012, 1013, 1014}) {
            observer.onLoginRetNotify(loginRet(code, "id"));
        }
        assertEquals(emitted(), events());

        observer.onLoginRetNotify(loginRet(0, "id"));
        observer.onLoginRetNotify(loginRet(1015, "id"));
        assertEquals(emitted("MT_LOGIN_SUCCESS", "MT_LOGIN_FAIL"), events());
        // A failing login result is still kept as loginRet, so the last result wins whatever its
        // code.
        assertEquals(1015, MSDKManager.getInstance().loginRet.retCode);

        MSDKManager.getInstance().loginRet = null;
        // Base results emit MT_LOGIN_FAIL for both -1 and 1012, even though 1012 as a login result
        // raised nothing, and they never set loginRet.
        MSDKRet base = new MSDKRet();
        base.retCode = -1;
        observer.onBaseRetNotify(base);
        base.retCode = 1012;
        observer.onBaseRetNotify(base);
        assertEquals(emitted("MT_LOGIN_SUCCESS", "MT_LOGIN_FAIL", "MT_LOGIN_FAIL"), events());
        assertNull(MSDKManager.getInstance().loginRet);
    }

    @Test
    public void eventsReachScriptInOrderAndEmptyOrEarlyOnesAreDropped() {
        // An empty event name is dropped, and so is any event sent once JavaLinkJs.app is null;
        // the others keep their order.
        JavaLinkJs.JavaToJsByEvent("A");
        JavaLinkJs.JavaToJsByEvent("");
        JavaLinkJs.JavaToJsByEvent("B");
        JavaLinkJs.app = null;
        JavaLinkJs.JavaToJsByEvent("C");
        assertEquals(emitted("A", "B"), events());
    }

    @Test
    public void loginStateNeedsAResultWithAnOpenID() {
        // With no result, state is false and platform is empty. A result whose openID is empty
        // still gives false, but its channel still names the platform.
        assertFalse(JavaLinkJs.JsToJava_LoginState());
        assertEquals("", JavaLinkJs.JsToJava_Platform());
        MSDKManager.getInstance().loginRet = loginRet(0, "");
        assertFalse(JavaLinkJs.JsToJava_LoginState());
        assertEquals("QQ", JavaLinkJs.JsToJava_Platform());
    }

    @Test
    public void logoutSignsOutOfTheStoredChannelAndClearsIt() {
        // Logging out with nothing stored sends an empty channel. After a WeChat login, logout
        // uses "WeChat" and clears the stored result; subList skips the MSDK line written before
        // these calls.
        JavaLinkJs.JsToJava_Logout();
        JavaLinkJs.JsToJava_LoginWX();
        idle();
        JavaLinkJs.JsToJava_Logout();
        assertEquals(List.of("logout channel=", "logout channel=WeChat"), logs("MSDK").subList(1, 3));
        assertFalse(JavaLinkJs.JsToJava_LoginState());
        assertEquals("", JavaLinkJs.JsToJava_Platform());
    }

    @Test
    public void shareLinkSendsChannelPageOnLoginChannel() throws InterruptedException {
        grantStorage();
        // Called off the main thread, as the script does. Before any login the message still goes
        // out, but with an empty channel.
        fromScript(() -> JavaLinkJs.JsToJava_ShareLinkToFriend("{title:'T',desc:'D',link:'L'}"));
        assertTrue(logs("MSDK").get(1).endsWith(" channel="));
        JavaLinkJs.JsToJava_LoginQQ();
        idle();
        JavaLinkJs.JsToJava_ShareLinkToFriend("{title:'T',desc:'D',link:'L'}");
        List<String> msdk = logs("MSDK");
        // The link is replaced by the channel page, the type is 10001, no image path is set and
        // the thumbnail is fixed, whatever the payload holds.
        assertTrue(msdk.contains("sendMessage type=10001 title=T desc=D link=" + CHANNEL_PAGE
                + " imagePath=null thumbPath=https://s1.ax1x.com/2020/09/14/wD99c8.png channel=QQ"));
        // The friend observer logs the delivery result under its own tag, so this also shows that
        // SetFriendObserver took effect.
        assertTrue(logs("卡卡").contains("onDeliverMessageNotify, result = MSDKRet{retCode=0}"));
    }

    @Test
    public void shareImageSendsImagePath() throws InterruptedException {
        grantStorage();
        fromScript(() -> JavaLinkJs.JsToJava_ShareImgToFriend("{title:'T',desc:'D',imagePath:'/sdcard/a.png'}"));
        assertTrue(logs("MSDK").get(1).endsWith(" channel="));
        JavaLinkJs.JsToJava_LoginWX();
        idle();
        JavaLinkJs.JsToJava_ShareImgToFriend("{title:'T',desc:'D',imagePath:'/sdcard/a.png'}");
        // An image share passes imagePath through unchanged and leaves link null.
        assertTrue(logs("MSDK").contains("sendMessage type=10001 title=T desc=D link=null imagePath=/sdcard/a.png"
                + " thumbPath=https://s1.ax1x.com/2020/09/14/wD99c8.png channel=WeChat"));
    }

    @Test
    public void shareWithoutStoragePermissionAsksAndSendsNothing() {
        JavaLinkJs.JsToJava_LoginQQ();
        idle();
        JavaLinkJs.JsToJava_ShareLinkToFriend("{title:'T',desc:'D',link:'L'}");
        // Without the permission, the share asks for READ_EXTERNAL_STORAGE with request code 100
        // and drops the message instead of queueing it.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(String.valueOf(logs("MSDK")).contains("sendMessage"));
    }

    @Test
    public void shareMissingAKeyPostsNothing() {
        grantStorage();
        JavaLinkJs.JsToJava_LoginQQ();
        idle();
        // A payload missing "link" and one that is not valid JSON both send nothing, and neither
        // throws back into the caller.
        JavaLinkJs.JsToJava_ShareLinkToFriend("{title:'T',desc:'D'}");
        JavaLinkJs.JsToJava_ShareImgToFriend("{title:'T'");
        assertFalse(String.valueOf(logs("MSDK")).contains("sendMessage"));
    }

    @Test
    public void reportEventTracksIdAndProperties() {
        JavaLinkJs.JsToJava_ReportEvent("level", "{stage:'3'}");
        // The payload's lenient JSON, with single quotes, becomes Properties printed as {stage=3};
        // subList skips the startStatService line at index 0.
        assertEquals(List.of("trackCustomKVEvent id=level properties={stage=3}"), logs("MTA").subList(1, 2));
    }

    @Test
    public void reportWithEmptyIdOrMalformedPayloadReportsNothing() {
        JavaLinkJs.JsToJava_ReportEvent("", "{stage:'3'}");
        // An empty id logs no track call, so only the startStatService line remains.
        assertEquals(1, logs("MTA").size());
        JavaLinkJs.JsToJava_ReportEvent("level", "{stage:'3'}");
        JavaLinkJs.JsToJava_ReportEvent("other", "{stage:");
        // A payload that fails to parse logs nothing and leaves reportID and reportParams as the
        // last good call set them.
        assertEquals("level", JavaLinkJs.reportID);
        assertEquals("3", JavaLinkJs.reportParams.getProperty("stage"));
        assertEquals(2, logs("MTA").size());
    }

    @Test
    public void openUrlOpensTheUrlOrTheChannelPage() {
        JavaLinkJs.JsToJava_OpenUrl("https://example.org/news");
        // getNextStartedActivity takes each intent off the queue, so the final null shows an empty
        // string started nothing.
        assertEquals("https://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());
        JavaLinkJs.JsToJava_OpenUrl("default-url");
        assertEquals(CHANNEL_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        JavaLinkJs.JsToJava_OpenUrl("");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
