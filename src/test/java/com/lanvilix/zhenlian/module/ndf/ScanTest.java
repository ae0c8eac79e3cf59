/*
 * Reaches ScanActivity along the same patient-page path as NdfTest, with the "brimedex" responses,
 * and checks the strip scan's countdown and its upload. The countdown test moves only main-looper
 * time forward: first into the timer, then past the reading window. The upload test calls the
 * activity's camera start and its 14-item handler directly with built data. It then waits for the
 * screen to finish and reads its result and the recorded addrecord request.
 */
package com.lanvilix.zhenlian.module.ndf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.patients.activity.PatientsDetail;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Rule
    public StandInServer stand = new StandInServer("brimedex");

    /** The strip service's user token is got anew at each process start; the device holds OpenCV's native library. */
    @Before
    public void freshToken() {
        NdfSelectActivity.userToken = null;
        // loadLocally extracts and loads OpenCV's native build into the test JVM; without it,
        // OpenCV calls in the scan screen fail with UnsatisfiedLinkError.
        nu.pattern.OpenCV.loadLocally();
    }

    /** From the patients tab: the first patient, its urine test page, then "去检测" once the token has arrived. */
    private static ScanActivity scan() {
        HomeActivity home = StandInServer.home();
        home.findViewById(R.id.radio_uran).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        StandInServer.await(() -> list.getAdapter().getItemCount() > 0);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Home's permission requests are not the test's
        }
        // This is the same forced layout as NdfTest.row, inlined so that position 0 has a bound
        // holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PatientsDetail detail = StandInServer.next(home);
        detail.findViewById(R.id.go2URAN).performClick();
        NdfSelectActivity select = StandInServer.next(detail);
        // Unlike NdfTest.select, only the token is awaited. The upload test later sees that token
        // sent as usertoken.
        StandInServer.await(() -> NdfSelectActivity.userToken != null);
        select.findViewById(R.id.jiance).performClick();
        return StandInServer.next(select);
    }

    /** The 14-item strip scan counts down, starts the camera on "开始", and warns when the best reading time is over. */
    @Test
    public void scanCountsDownThenScans() {
        ScanActivity scan = scan();
        assertEquals("2", scan.type);
        // Three seconds of main-looper time tick the countdown, so the shown value must lie
        // strictly between 50 and 60. The value is passed as the assertion message if the check
        // fails.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        int left = Integer.parseInt(((TextView) scan.findViewById(R.id.timeTextView)).getText().toString());
        assertTrue("" + left, left > 50 && left < 60);

        scan.findViewById(R.id.scan_start).performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.opencvCameraView).getVisibility());
        assertEquals(View.GONE, scan.findViewById(R.id.scan_tiemlayout).getVisibility());
        // Another 61 seconds passes the reading window and raises the alert dialog, whose message
        // is checked by its prefix.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("本次最佳检测时间已结束"));
    }

    /** Once the camera has started (a stand-in: it gives no frame), an analysed 14-item reading is uploaded and its record returned. */
    @Test
    public void analysedReadingIsUploaded() {
        ScanActivity scan = scan();
        scan.findViewById(R.id.scan_start).performClick();
        // No frame callback arrives to drive the camera, so onCameraViewStarted is called directly
        // with a 720×1280 size before the handler is fed.
        scan.onCameraViewStarted(720, 1280);
        List<List<float[]>> items = new ArrayList<>();
        // One item holding two readings; the upload sends the first float pair as the string "1.0,
        // 2.0", the value asserted below. The handler is given null for its first two arguments on
        // this path.
        items.add(Arrays.asList(new float[]{1f, 2f}, new float[]{3f, 4f}));
        scan.handler14items(null, null, items, 0);
        // Finishing marks that the upload reply has been handled; by then the activity has set
        // RESULT_OK and the returned record_id of 77.
        StandInServer.await(scan::isFinishing);
        assertEquals("记录上传成功，前去查看结果！", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(77, shadowOf(scan).getResultIntent().getIntExtra("record_id", 0));
        JSONObject sent = stand.server.requests("opensdk/addrecord").get(0).fields();
        assertEquals("ut0123456789abcdef0123456789abcd", sent.getString("usertoken"));
        assertEquals(2, sent.getIntValue("type"));
        assertEquals("1.0, 2.0", sent.getJSONArray("data").getJSONArray(0).getJSONObject(0).getString("value"));
    }
}
