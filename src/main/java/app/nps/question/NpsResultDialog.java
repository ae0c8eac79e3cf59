/*
 * Builds a dialog whose whole view is one centred TextView with a thank-you text, coloured from
 * the survey config, that dismisses the dialog when tapped. The config reaches the dialog only
 * through Companion.newInstance, which writes the private field directly instead of using fragment
 * arguments.
 */
package app.nps.question;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.npsmeter.sdk.api.ConfigResponseModel.ConfigModel;

/**
 * Shown after the last question of a survey was answered: a thank-you note in the survey's colours;
 * a tap closes it.
 */
public final class NpsResultDialog extends DialogFragment {
    /**
     * The single Companion, used as the static entry point for newInstance.
     */
    public static final Companion INSTANCE = new Companion();

    private ConfigModel config;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The config lives only in a field and not in the arguments, so any recreated instance
        // finds it null.
        if (savedInstanceState != null || config == null) {
            // Recreated without its config (for example after a rotation): nothing to show.
            dismiss();
            return null;
        }
        TextView textView = new TextView(inflater.getContext());
        // Converts 32 dp to pixels for the current screen; at a density of 3 this becomes 96 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText("感谢您的反馈！");
        textView.setTextColor(config.getMainColor());
        textView.setBackgroundColor(config.getBackgroundColor());
        textView.setOnClickListener(v -> dismiss());
        return textView;
    }

    public static final class Companion {
        private Companion() {
        }

        public NpsResultDialog newInstance(ConfigModel configModel) {
            NpsResultDialog dialog = new NpsResultDialog();
            dialog.config = configModel;
            return dialog;
        }
    }
}
