// Stand-in for the NpsMeter survey SDK (its server cannot be reached here): init answers that the survey is not available, so no survey is shown.
package cn.npsmeter.sdk;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import nps.NpsCloseType;

public final class NpsMeter {

    public static final Companion Companion = new Companion();

    private NpsMeter() {
    }

    public static final class Companion {

        private Companion() {
        }

        /** Loads the survey of this key; the callback gets the state and a description. */
        public void init(String key, Context context, Function2<NpsInitState, String, Unit> callback) {
            callback.invoke(NpsInitState.Failure, "survey service not available");
        }

        /** Shows the loaded survey of this key to the user. */
        public void show(String key, String userId, String userName, FragmentManager fragmentManager, Context context,
                         Function2<Boolean, String, Unit> showCallback, Function1<NpsCloseType, Unit> closeCallback) {
            showCallback.invoke(false, "survey service not available");
        }
    }
}
