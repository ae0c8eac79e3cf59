// Stand-in for the Getui push SDK (com.igexin): the SDK's own activity, named by the app only as a class.
package com.igexin.sdk;

import android.app.Activity;

public class GActivity extends Activity {
}
