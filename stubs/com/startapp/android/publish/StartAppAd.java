// Stand-in for the StartApp ad: shows no ad and reaches no network; each call logs its name.
// The share screen builds it before the activity has a base context, so the constructor uses
// nothing of it.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void showAd() {
        Log.i("StartAppAd", "showAd");
    }

    public void loadAd() {
        Log.i("StartAppAd", "loadAd");
    }

    public static void showSlider(Activity activity) {
        Log.i("StartAppAd", "showSlider");
    }
}
