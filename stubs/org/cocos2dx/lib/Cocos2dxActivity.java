// Stand-in for the Cocos2d-x engine's base Activity: there is no GL thread here, so GL tasks run
// on the main looper, in the order posted.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable task) {
        // The engine queues these on its GL render thread instead.
        glHandler.post(task);
    }
}
