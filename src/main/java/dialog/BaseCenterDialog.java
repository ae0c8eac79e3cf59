/*
 * The content is set in the constructor, before show or onCreate, and the window is centered when
 * the dialog has one. Subclasses pass their own theme and layout.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

/**
 * 居中显示的对话框：构造时按 style 建立并装入布局，子类构造后即可 findViewById
 */
public class BaseCenterDialog extends Dialog {

    public BaseCenterDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
    }
}
