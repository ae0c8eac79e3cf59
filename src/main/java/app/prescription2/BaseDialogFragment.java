/*
 * Base for dialogs that pin to the bottom of the screen. Subclasses supply the content view, and
 * this class styles the window and looks up controls in that view. The order is fixed:
 * onCreateView calls createContentView and keeps the result, onViewCreated then calls initDialog,
 * and onStart resizes the window each time the dialog is shown.
 */
package app.prescription2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 底部弹出的对话框基类：子类给出内容视图（createContentView），视图建好后在 initDialog 里取控件
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView. findViewById returns null before then, or if the subclass returned
     * null.
     */
    private View contentView;

    public BaseDialogFragment() {
        super();
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void initDialog();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the title bar; theme 0 leaves the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = createContentView(inflater, container);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 贴底、全宽、透明背景
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Lets initDialog find controls by id, searching only the subclass's content view.
     */
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }
}
