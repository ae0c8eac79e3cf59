/*
 * Exposes the current activity and a context, and starts activities either by class or from a
 * prepared intent.
 */
package ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface ActivityHost {

    Activity getCurrentActivity();

    void startActivityClass(Class<? extends Activity> cls);

    void startActivityIntent(Intent intent);

    Context getContext();

}
