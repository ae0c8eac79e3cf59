/*
 * Drives the app screen by screen. Each step acts on the current activity, waits through
 * StandInServer.await until that activity has queued its next start, then takes the started
 * activity from StandInServer.next and passes it to show. show renders the decor view, plus a
 * dialog when one is given and showing, into one bitmap, saves it under out and prints the visible
 * non-empty texts found by a depth-first walk of the view tree. The steps must keep their order,
 * because Login and Home exist only after the step before has started them.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.prescription.activity.LauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.util3.PermissionHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command of README.md: starts the app from its manifest under Robolectric with the server
 * stand-in, runs the launcher, signs in on Login and opens Home, and writes a PNG of each screen with the
 * texts that it shows to target/start/.
 * Run through JUnitCore, not as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Rule
    public StandInServer stand = new StandInServer();

    private final File out = new File("target/start");

    @Test
    public void run() throws IOException {
        // Creates target/start with any missing parents. When the folder already exists nothing
        // changes, and show overwrites PNGs that have the same names.
        out.mkdirs();
        // The permissions are granted before the launcher is built, so its setup already sees them
        // as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.basicPermissions);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher's permission dialog is passed in so that this shot also draws it on top of
        // the launcher.
        show("1-launcher-agreement", launcher, launcher.permissionDialog);
        launcher.permissionDialog.okButton.performClick();
        // Moves the looper clock forward one second and runs the main-thread tasks that fall due,
        // so the countdown after OK gets going.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // No dialog is drawn here, only the launcher's own window.
        show("2-launcher-countdown", launcher, null);
        // The looper's clock jumps to the end of each idle before the ticks run, so each tick comes
        // later than 1 s: wait for the launcher's own start of Login, not for a fixed time.
        StandInServer.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Login login = StandInServer.next(launcher);
        show("3-login", login, null);
        ((EditText) login.findViewById(R.id.etlogin)).setText("13800000000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("standin123");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // Home is awaited the same way as Login, rather than after a fixed idle.
        login.findViewById(R.id.loginb).performClick();
        StandInServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = StandInServer.next(login);
        show("4-home", home, null);
    }

    /**
     * Draws the activity window and, if it is open, the dialog into one bitmap. Writes it as
     * <name>.png in out, then prints a header line and the collected texts. The dialog comes after
     * the window so that it covers it.
     */
    private void show(String name, Activity activity, Dialog dialog) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. With the w360dp-h640dp-xhdpi qualifiers
        // (density 2) a full-screen decor gives 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        // A dialog has its own window, so its views are not under root and root.draw leaves it
        // out.
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog on the window. For example, a 720 px window and a 600 px dialog
            // give an offset of (720 − 600) / 2 = 60 px.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            // restore undoes the translate, so the canvas is back to its earlier state once the
            // dialog is drawn.
            canvas.restore();
            texts(top, texts);
        }
        try (FileOutputStream f = new FileOutputStream(new File(out, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): target/start/" + name + ".png");
        System.out.print(texts);
    }

    /**
     * Walks the tree depth first, in child order. A view that is not VISIBLE cuts off its whole
     * subtree, so the texts of hidden containers are skipped.
     */
    private static void texts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so labels and typed values are listed. A hint
        // alone has empty text and is left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
