// Stand-in for com.facebook.stetho (debug bridge to Chrome DevTools). No inspector runs here; the
// call only notes that the debug build asked for it.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        Log.i("Stetho", "Stetho inspector is not available in this build");
    }
}
