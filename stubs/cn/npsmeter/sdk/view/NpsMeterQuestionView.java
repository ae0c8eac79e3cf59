// Stand-in for the NpsMeter survey SDK (cn.npsmeter), which cannot run here: the view of one survey question.
package cn.npsmeter.sdk.view;

import android.content.Context;
import android.widget.LinearLayout;

public class NpsMeterQuestionView extends LinearLayout {

    public NpsMeterQuestionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Null: no answer was given in this view. */
    public Object getAnswer() {
        return null;
    }
}
