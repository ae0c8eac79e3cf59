// Stand-in for the NpsMeter survey SDK (cn.npsmeter), which cannot run here: its server is not reached, so an answer is reported as not sent.
package cn.npsmeter.sdk.api;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NpsApi {

    public static final NpsApi INSTANCE = new NpsApi();

    private NpsApi() {
    }

    /** Sends one answer; the callback gets the next question, or null and a message. */
    public void answer(String configId, String questionId, int answerId, Integer rating, Object answer, Context context,
                       Function2<? super QuestionResponseModel.QuestionModel, ? super String, Unit> callback) {
        callback.invoke(null, "survey service not available");
    }
}
