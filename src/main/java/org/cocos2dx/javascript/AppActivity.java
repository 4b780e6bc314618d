/*
 * Hooks the Cocos2d-x Activity up to the game's Java bridge. In onCreate it stores itself and the
 * MSDKManager singleton in JavaLinkJs's static fields, initialises the manager with this Activity,
 * and then installs the login and friend observers. Afterwards it forwards each activity result,
 * new intent and permission result to the manager, always after the base class has handled it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.meltenor.JavaLinkJs;
import org.meltenor.msdk.MSDKManager;

/**
 * The game's launcher Activity: joins the script bridge and the MSDK manager, and hands the SDK
 * the Activity callbacks it needs.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These JavaLinkJs fields are static, so an Activity created later replaces both
        // references for all bridge calls.
        JavaLinkJs.app = this;
        JavaLinkJs.manager = MSDKManager.getInstance();
        JavaLinkJs.manager.Init(this);
        JavaLinkJs.manager.SetLoginObserver();
        JavaLinkJs.manager.SetFriendObserver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JavaLinkJs.manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JavaLinkJs.manager.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JavaLinkJs.manager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
