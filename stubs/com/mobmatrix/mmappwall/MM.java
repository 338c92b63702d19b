// Stand-in for the MobMatrix app wall: shows no wall and reaches no network; it logs the call.
package com.mobmatrix.mmappwall;

import android.app.Activity;
import android.util.Log;

public class MM {
    public MM(Activity activity) {
    }

    public void ShowAppWall(Activity activity) {
        Log.i("MM", "ShowAppWall");
    }
}
