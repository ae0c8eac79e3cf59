package com.lanvilix.zhenlian.module.working;

import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.working.activity.EasyTakeStockActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.popup.CaptureFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TakeStockTest {
    @Rule
    public StandInServer stand = new StandInServer("ndf");

    /** The stock take with its embedded scanner, the camera allowed. */
    private static EasyTakeStockActivity takeStock() {
        StandInServer.home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OrgAuthActivity.CAMERA_PERMISSIONS);
        // Nothing in the tree starts the stock take (no workbench entry maps to it): built as its entry would.
        return Robolectric.buildActivity(EasyTakeStockActivity.class).setup().get();
    }

    /** 12.1: a decoded bar code goes into the scanner's number field and the stock take searches the medicine by it. */
    @Test
    public void scannedCodeFillsTheNumberFieldAndSearches() {
        EasyTakeStockActivity take = takeStock();
        CaptureFragment capture = (CaptureFragment) take.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The camera is a device: the decoder's result is handed on as the capture handler does.
        capture.onScanSuccess(new Result("6901234567892", null, null, BarcodeFormat.EAN_13));

        EditText number = capture.getView().findViewById(R.id.et_num);
        assertEquals("6901234567892", number.getText().toString());
        assertEquals("6901234567892", EasyTakeStockActivity.searchInputOf(take).getText().toString());
        StandInServer.await(() -> stand.server.requests("api/medicine/medicine_clinic_api/page").stream()
                .anyMatch(r -> "6901234567892".equals(r.fields().getString("searchKeyword"))));
        StandInServer.await(() -> take.medicineList.size() == 1);
        assertEquals("31", take.medicineList.get(0).getId());
    }
}
