/*
 * Walks the urine strip screens reached from a patient's page under Robolectric, using the "ndf"
 * responses of StandInServer. select() brings each test to NdfSelectActivity; the tests then open
 * records, details, screening or linked pages and check both the shown text and the fields each
 * recorded request carried. Screens the tests drive are taken with StandInServer.next, while
 * started() only reads the Intent a click produced. NdfSelectActivity.userToken is static and
 * lives for the whole JVM, so it is cleared before each test to make select() wait for this test's
 * own token reply.
 */
package com.lanvilix.zhenlian.module.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.my.activity.NdfDetailActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfJBListActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfListActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.ndf.ScanActivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFJaoChengAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.NDFJieShaoAcitivity;
import com.lanvilix.zhenlian.module.patients.activity.PatientsDetail;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.xmwdkk.boothprint.SearchBluetoothActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test starts through select(), so a change on the patients tab or the patient page breaks
 * all three.
 */
@RunWith(RobolectricTestRunner.class)
public class NdfTest {
    @Rule
    public StandInServer stand = new StandInServer("ndf");

    /** The strip service's user token is got anew at each process start. */
    @Before
    public void freshToken() {
        // Without the reset, a token left over from an earlier test would satisfy half of
        // select()'s wait at once.
        NdfSelectActivity.userToken = null;
    }

    /** From the patients tab: the first patient, then its urine test page, once its totals and token have arrived. */
    private static NdfSelectActivity select() {
        HomeActivity home = StandInServer.home();
        home.findViewById(R.id.radio_uran).performClick();
        // Idling lets the tab switch run before the list is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        StandInServer.await(() -> list.getAdapter().getItemCount() > 0);
        // Each getNextStartedActivity call removes one recorded intent, so the empty loop drains
        // them all and the next started screen read afterwards is the patient page.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // Home's permission requests are not the test's
        }
        row(list, 0).performClick();
        PatientsDetail detail = StandInServer.next(home);
        detail.findViewById(R.id.go2URAN).performClick();
        NdfSelectActivity select = StandInServer.next(detail);
        // The token and the "共测 2" totals arrive through separate requests. Waiting for both means
        // each test begins with the isbind and load_all_by_entity requests already recorded.
        StandInServer.await(() -> NdfSelectActivity.userToken != null
                && select.tv_gongce.getText().toString().startsWith("共测 2"));
        return select;
    }

    /** The row view at the given position, once the list has been laid out. */
    private static View row(RecyclerView list, int position) {
        // A measure and layout at an exact 1080×1920 size makes the list bind holders for the rows
        // that fit. A position beyond them leaves findViewHolderForAdapterPosition returning null,
        // and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view of the given screen and gives the screen it started. */
    private static Intent started(android.app.Activity from, int id) {
        from.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // started() is called up to four times in a row on one screen, and StandInServer's click
        // record is cleared between those clicks.
        StandInServer.forgetLastClick();
        // Returns null if the click started nothing, and the callers' getComponent would then
        // throw a NullPointerException.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The patient's totals, then start scan (14 items), buy strips, tutorial and intro. */
    @Test
    public void selectShowsTotalsAndOpensItsPages() {
        NdfSelectActivity select = select();
        assertEquals("Wang Li", select.textView3.getText().toString());
        assertEquals("共测 2 次 ", select.tv_gongce.getText().toString());
        // patientUserId 7 matches the patientinfo id carried by the scan intent below; both come
        // from the first patient row.
        assertEquals(7, stand.server.requests("api/base/t_urinalysis_result_api/load_all_by_entity")
                .get(0).fields().getIntValue("patientUserId"));
        assertEquals("13900000007", stand.server.requests("usersign/isbind").get(0).fields().getString("userbind"));

        Intent scan = started(select, R.id.jiance);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // ScanTest reads this same "2" back as ScanActivity.type.
        assertEquals("2", scan.getAction());
        assertEquals(7, ((PatientsInfo) scan.getParcelableExtra("patientinfo")).getId());

        Intent shop = started(select, R.id.ll_goshop);
        assertEquals(GoodsDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(7, shop.getIntExtra("productId", 0));
        // The cart request is awaited before the next click, so it is already recorded when the
        // remaining pages are opened.
        StandInServer.await(() -> !stand.server.requests("api/shop/t_shop_order_api/get_shop_car").isEmpty());

        assertEquals(NDFJaoChengAcitivity.class.getName(), started(select, R.id.syjc).getComponent().getClassName());
        assertEquals(NDFJieShaoAcitivity.class.getName(), started(select, R.id.cpjj).getComponent().getClassName());
    }

    /** Totals → the records list → a record's items (list/grid), its analysis and advice, print, disease screening. */
    @Test
    public void recordsDetailAndScreening() {
        NdfSelectActivity select = select();
        // This entry opens NdfListActivity with usePlatform true, which fills detailItems.
        // stripServiceRecords opens the same screen from jiancerecord with usePlatform false.
        select.findViewById(R.id.ll_item_root).performClick();
        NdfListActivity records = StandInServer.next(select);
        assertTrue(records.usePlatform);
        // detailItems fill from the reply asynchronously; calling row() before that would find no
        // bound holder.
        StandInServer.await(() -> records.detailItems.size() == 2);
        RecyclerView list = records.mRecyclerView;
        assertEquals("正常", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("尿蛋白 +", ((TextView) row(list, 1).findViewById(R.id.tv_name)).getText().toString());

        // Row 1 is the 尿蛋白 + record, and the detail request must then send 502 as recordId, a
        // string field.
        row(list, 1).findViewById(R.id.ll_item_root).performClick();
        NdfDetailActivity detail = StandInServer.next(records);
        StandInServer.await(() -> detail.listData.size() == 2);
        assertEquals("502", stand.server.requests("api/base/t_urinalysis_detail_api/load_all_by_entity")
                .get(0).fields().getString("recordId"));
        assertEquals("尿蛋白偏高", detail.tv_jgfx.getText().toString());
        assertEquals("多喝水，一周后复查", detail.tv_zjjy.getText().toString());
        assertEquals("尿蛋白", ((TextView) row(detail.mRecyclerView, 0).findViewById(R.id.tv_name)).getText().toString());

        // After one click the label reads 网格 and the adapter switches to a table whose count
        // includes a header row.
        detail.tv_moshi.performClick();
        assertEquals("网格", detail.tv_moshi.getText().toString());
        // the table's first row is its header
        assertEquals(3, detail.mRecyclerView.getAdapter().getItemCount());
        // Position 1 is the first data row, because position 0 is the header counted among the 3
        // items.
        assertEquals("阴性", ((TextView) row(detail.mRecyclerView, 1).findViewById(R.id.tv_ckfw)).getText().toString());

        // No printer is connected: the app sends the user to the printer search
        Intent print = started(detail, R.id.tv_dayin);
        assertEquals("请连接蓝牙...", ShadowToast.getTextOfLatestToast());
        assertEquals(SearchBluetoothActivity.class.getName(), print.getComponent().getClassName());

        detail.ll_jbsc.performClick();
        NdfJBListActivity screening = StandInServer.next(detail);
        StandInServer.await(() -> screening.dataList.size() == 2);
        // The screening request carries the same static userToken that select() waited for, so the
        // token is shared across these screens.
        assertEquals("ut0123456789abcdef0123456789abcd",
                stand.server.requests("disease/diseaselist").get(0).fields().getString("usertoken"));
        View kidney = row(screening.mRecyclerView, 0);
        assertEquals("肾炎", ((TextView) kidney.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("有症状", ((TextView) kidney.findViewById(R.id.iv_content)).getText().toString());
        // A screening row click only shows a toast. The not-null check comes first, so a missing
        // toast fails as an assertion and not as a NullPointerException on startsWith.
        kidney.findViewById(R.id.ll_item_root).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最近 3天"));
    }

    /** The records the strip service keeps (检测记录): its signed list, then a record's items from it. */
    @Test
    public void stripServiceRecords() {
        NdfSelectActivity select = select();
        select.findViewById(R.id.jiancerecord).performClick();
        NdfListActivity records = StandInServer.next(select);
        // With usePlatform false the screen lists the strip service's records in listItems instead
        // of detailItems.
        assertFalse(records.usePlatform);
        StandInServer.await(() -> records.listItems.size() == 1);
        JSONObject sent = stand.server.requests("njuserdata/getlist").get(0).fields();
        assertEquals("ut0123456789abcdef0123456789abcd", sent.getString("usertoken"));
        // The list request starts at page 1.
        assertEquals(1, sent.getIntValue("page"));
        assertEquals(2, sent.getIntValue("type"));
        View record = row(records.mRecyclerView, 0);
        assertEquals("!", ((TextView) record.findViewById(R.id.iv_avatar)).getText().toString());
        assertEquals("尿蛋白", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
        // Only the date prefix is asserted; the rest of the time text is left unchecked.
        assertTrue(((TextView) record.findViewById(R.id.tv_time)).getText().toString().startsWith("2025-12-01 "));

        record.findViewById(R.id.ll_item_root).performClick();
        NdfDetailActivity detail = StandInServer.next(records);
        StandInServer.await(() -> detail.listData.size() == 1);
        // The strip-service detail request uses the field name record_id, unlike the platform's
        // recordId, and also sends the id as a string.
        assertEquals("601", stand.server.requests("njuserdata/getdetails").get(0).fields().getString("record_id"));
        assertEquals("尿蛋白阳性", detail.tv_jgfx.getText().toString());
        assertEquals("三日后复查", detail.tv_zjjy.getText().toString());
    }
}
