// Stand-in for the StartApp ad SDK's start: shows no ad and reaches no network; it logs the call.
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Activity activity, String devId, String appId) {
        Log.i("StartAppSDK", "init " + devId + " " + appId);
    }
}
