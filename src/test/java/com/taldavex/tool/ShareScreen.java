/*
 * Opens the share screen under Robolectric and prints what one chosen tap does, asserting nothing.
 * The tap system property picks the action: "back" sends a back key down and up, any other
 * non-empty value is looked up as a view id name and gets an ACTION_UP touch, and an empty value
 * taps nothing. It then prints the started intent, unwrapping a chooser to the intent it wraps,
 * along with the extras, the size of the image file if one was written, and whether the activity
 * is finishing.
 */
package com.taldavex.tool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric opens the share screen as the launcher would. Run it with
 * {@code mvn test -Dtest=ShareScreen -Dtap=<button id or back>}; see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreen {
    @Test
    public void run() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        System.out.println("Opened " + activity.getTitle());
        String tap = System.getProperty("tap", "");
        if (tap.equals("back")) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (!tap.isEmpty()) {
            // The name must match a view id in the app's resources, for example share_whatsapp.
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The chooser's title is printed, and the intent it wraps replaces it for the printing
        // below.
        if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) {
            System.out.println("Chooser: " + started.getStringExtra(Intent.EXTRA_TITLE));
            started = started.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        if (started != null) {
            System.out.println("Started: " + started.getAction() + " " + started.getDataString()
                    + " type " + started.getType() + " package " + started.getPackage());
            Bundle extras = started.getExtras();
            if (extras != null) {
                // Each extra is printed through its value's toString, so a stream extra shows its
                // file URI.
                for (String key : extras.keySet()) {
                    System.out.println("  " + key + " = " + extras.get(key));
                }
            }
        }
        // This is the file the share buttons write, so its presence shows that the tap wrote an
        // image.
        File jpg = new File(Environment.getExternalStorageDirectory(), "TaldaVex.jpg");
        if (jpg.exists()) {
            System.out.println("Wrote " + jpg + " (" + jpg.length() + " bytes)");
        }
        System.out.println("Finishing: " + activity.isFinishing());
    }
}
