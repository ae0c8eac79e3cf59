// Replacement for BackgroundLibrary (com.noober, not served): it would read bl_ background attributes while layouts inflate; the app's layouts use none, so there is nothing to inject.
package com.noober.background;

import android.content.Context;

public class BackgroundLibrary {

    /**
     * Empty here; the library installs a layout inflater factory.
     */
    public static void inject(Context context) {
    }
}
