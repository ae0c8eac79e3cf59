/*
 * Contract for a chat panel plugin: it supplies an icon and a title for display, starts its
 * action, and handles the activity result.
 */
package chat.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public interface PluginAction {

    Drawable getIcon(Context context);

    String getTitle(Context context);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void start(Activity activity, ConsultSession session, int requestCode);
}
