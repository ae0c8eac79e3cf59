// Stand-in for the NpsMeter survey SDK (cn.npsmeter), which cannot run here: a rating question.
package cn.npsmeter.sdk.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NpsMeterNpsView extends NpsMeterQuestionView {

    public NpsMeterNpsView(Object question, Context context, Object config, boolean isWide, int widthDp,
                           Function1<Integer, Unit> ratingListener) {
        super(context);
    }
}
