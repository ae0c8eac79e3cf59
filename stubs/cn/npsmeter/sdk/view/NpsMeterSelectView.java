// Stand-in for the NpsMeter survey SDK (cn.npsmeter), which cannot run here: a choice question.
package cn.npsmeter.sdk.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NpsMeterSelectView extends NpsMeterQuestionView {

    public NpsMeterSelectView(Object question, Context context, Object config, boolean isWide, int widthDp, int heightDp,
                              boolean checkbox, Function1<Boolean, Unit> submitStateListener,
                              Function1<String, Unit> textListener) {
        super(context);
    }
}
