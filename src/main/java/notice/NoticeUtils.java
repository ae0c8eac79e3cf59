package notice;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a notice text as a short toast.
 */
public class NoticeUtils {

    public static void show(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
