// Stand-in for the NpsMeter survey SDK (cn.npsmeter), which cannot run here: a free text question.
package cn.npsmeter.sdk.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NpsMeterTextView extends NpsMeterQuestionView {

    public NpsMeterTextView(Object question, Context context, Object config, Function1<Boolean, Unit> submitStateListener) {
        super(context);
    }
}
