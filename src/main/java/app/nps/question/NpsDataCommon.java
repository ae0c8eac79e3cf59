package app.nps.question;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u001d\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u0016\u0010\n\u001a\u00020\u000b2\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b\u00a8\u0006\f", d2 = {"Lcn/npsmeter/sdk/view/NpsDataCommon;", "", "()V", "get", "", "id", "", "context", "Landroid/content/Context;", "(Ljava/lang/String;Landroid/content/Context;)Ljava/lang/Integer;", "save", "", "npsmetersdk_release"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class NpsDataCommon {
    @NotNull
    public static final NpsDataCommon INSTANCE = new NpsDataCommon();

    private NpsDataCommon() {
    }

    @Nullable
    public final Integer get(@NotNull String id, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(context, "context");
        String key = Intrinsics.stringPlus("cn.NpsMeter.last.time.", id);
        return context.getSharedPreferences("NpsMeter", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public final void save(@NotNull String id, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(context, "context");
        // stored in seconds
        int time = (int) (System.currentTimeMillis() / 1000);
        String key = Intrinsics.stringPlus("cn.NpsMeter.last.time.", id);
        SharedPreferences.Editor editor = context.getSharedPreferences("NpsMeter", Context.MODE_PRIVATE).edit();
        editor.putInt(key, time);
        editor.apply();
    }
}
