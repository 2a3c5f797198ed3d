// Stand-in for the outside package com.i.a.k, which MainActivity calls once before its creation.
// Its work can't be told from the code (nothing reads a result), so it does nothing.
package com.i.a.k;

import android.app.Activity;

public class update {

    private update() {
    }

    public static void ok(Activity activity) {
    }
}
