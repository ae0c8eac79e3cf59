/*
 * Builds the toast from the application context rather than the given one, and returns without
 * showing anything when the context is null.
 */
package hint;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short hint to the user.
 */
public class HintUtils {

    public static void showHint(Context context, String hint) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), hint, Toast.LENGTH_SHORT).show();
    }
}
