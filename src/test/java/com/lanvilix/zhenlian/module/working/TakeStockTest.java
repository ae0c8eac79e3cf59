/*
 * Robolectric tests of the stock take reached from the workbench drug store, with its
 * CaptureFragment scanner embedded. takeStock signs in, grants camera permission, and opens the
 * screen through WorkbenchFragmentsTest helpers. The tests feed a decode result straight to the
 * scanner, then follow the medicine search and the take_inventory request recorded by the
 * StandInServer rule.
 */
package com.lanvilix.zhenlian.module.working;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreFragment;
import com.lanvilix.zhenlian.module.working.widget.DrugStoreTabFragment;
import com.lanvilix.zhenlian.utils.activity.ContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.popup.CaptureFragment;
import stand.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeStockTest {
    @Rule
    public StandInServer stand = new StandInServer("ndf");

    /** The stock take with its embedded scanner, opened from the drug store, the camera allowed. */
    private static EasyTakeStockActivity takeStock() {
        HomeActivity home = StandInServer.home();
        // Permission is granted before the stock take opens, so the embedded scanner finds the
        // camera allowed when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OrgAuthActivity.CAMERA_PERMISSIONS);
        // The drug store's stock take icon
        ContainerActivity store = WorkbenchFragmentsTest.openFromWorkbench(home, "药房管理");
        DrugStoreTabFragment tabs = WorkbenchFragmentsTest.fragment(store, DrugStoreTabFragment.class);
        WorkbenchFragmentsTest.sleep(800);
        ((DrugStoreFragment) tabs.adapter.getItem(0)).getView().findViewById(R.id.iv_inventory).performClick();
        return StandInServer.next(store);
    }

    /** A decoded bar code goes into the scanner's number field and the stock take searches the medicine by it. */
    @Test
    public void scannedCodeFillsTheNumberFieldAndSearches() {
        EasyTakeStockActivity take = takeStock();
        // The scanner is the fragment in fl_container, not a separate screen.
        CaptureFragment capture = (CaptureFragment) take.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The camera is a device: the decoder's result is handed on as the capture handler does.
        capture.onScanSuccess(new Result("6901234567892", null, null, BarcodeFormat.EAN_13));

        // The scanned code lands in both the scanner's number field and the stock take's own
        // search input.
        EditText number = capture.getView().findViewById(R.id.et_num);
        assertEquals("6901234567892", number.getText().toString());
        assertEquals("6901234567892", EasyTakeStockActivity.searchInputOf(take).getText().toString());
        // Earlier page requests may carry no keyword, so any page request that searched by the
        // scanned code is accepted.
        StandInServer.await(() -> stand.server.requests("api/medicine/medicine_clinic_api/page").stream()
                .anyMatch(r -> "6901234567892".equals(r.fields().getString("searchKeyword"))));
        StandInServer.await(() -> take.medicineList.size() == 1);
        // The one match, id 31, is the medicine whose count the next test sends.
        assertEquals("31", take.medicineList.get(0).getId());
    }

    /** The count the scan leads to: a boxed medicine's stock splits into boxes and pieces, an empty count is
     *  refused, and the count is sent in pieces. */
    @Test
    public void countIsCheckedThenSentInPieces() {
        EasyTakeStockActivity take = takeStock();
        StandInServer.await(() -> take.medicineList.size() == 1);
        RecyclerView list = take.mRecyclerView;
        // The list is measured and laid out so its first row's view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Tapping the row opens the count editor, which splits the stock into 3 boxes and 5
        // pieces.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_root));
        EditText boxes = take.findViewById(R.id.tv_num);
        EditText pieces = take.findViewById(R.id.et_stock_small);
        assertEquals("3", boxes.getText().toString());
        assertEquals("5", pieces.getText().toString());

        // An empty box count is refused by toast.
        boxes.setText("");
        click(take.findViewById(R.id.tv_save));
        assertEquals("请输入要修改的数量！", ShadowToast.getTextOfLatestToast());

        boxes.setText("4");
        pieces.setText("2");
        take.findViewById(R.id.rb_true).performClick();
        click(take.findViewById(R.id.tv_save));
        StandInServer.await(() -> "盘存成功！".equals(ShadowToast.getTextOfLatestToast()));
        ServerStandIn.Recorded sent = stand.server.requests("api/medicine/t_batch_medicine_clinic_api/take_inventory").get(0);
        assertEquals(1, sent.fields().getIntValue("calculation"));
        JSONObject counted = ((JSONArray) sent.parsedBody()).getJSONObject(0);
        assertEquals("31", counted.getString("id"));
        // 42 is 4 boxes of 10 plus 2 pieces, the count sent in pieces.
        assertEquals(42, counted.getIntValue("quantity"));
        // After a successful save the medicine list shows again.
        assertEquals(View.VISIBLE, take.findViewById(R.id.i_view_med_list).getVisibility());
    }

    /**
     * Forgets the last click first, then idles a second so delayed work after the click also runs.
     */
    private static void click(View view) {
        StandInServer.forgetLastClick();
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
