/*
 * Robolectric tests that drive the online consultation screens from the home screen, one user
 * action at a time, and check what the screens show and what they send. Each test opens screens by
 * clicking, collects the started activity with StandInServer.next, and polls StandInServer.await
 * until asynchronous answers have arrived. Request bodies are then read back from stand.server by
 * API path, and their fields() are compared as a JSONObject. Shared helpers find views by text or
 * type, lay out lists so their rows exist, and chain navigation: openConsultation, then openChat,
 * then clickPlugin. Screens that no screen of the app starts are built directly with the extras
 * they read.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.HomeTest;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.StandInServer;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.CourseServicesView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryIssueView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.PrescriptionsRenderView;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.imcore.event.PriorityEvent;
import org.greenrobot.eventbus.EventBus;
import com.zhangwuji.im.imcore.service.IMService;

import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescriptionMedicine;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import org.robolectric.shadows.ShadowDialog;
import stand.server.ServerStandIn;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

import app.prescription.ui.ChatFragment;
import app.prescription.ui.OnlineVisitFragment;
import app.prescription.MessageDialog;
import app.prescription.ui.PersonalConsiliaFragment;
import app.prescription.ui.PrescriptionVerifyFragment2;
import app.prescription.ui.PrescriptionVerifyFragment3;
import app.prescription.ui.OrderListFragment;
import app.prescription.ui.VisitsOnlineFragment;

import app.util.PrefsHelper;
import printer.BluetoothPrintManager;
import user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    /**
     * The rule must be a public field for JUnit to apply it. Tests reach its recording server
     * through stand.server, whose requests(path) lists the calls made to one API path in the order
     * they arrived.
     */
    @Rule
    public StandInServer stand = new StandInServer("consultation");

    /** The system binds the IM service (a stand-in) when the app asks. */
    @Before
    public void imService() {
        // Robolectric does not start or bind services on its own. Without this mapping, a screen
        // that binds IMService would not receive this binder.
        Application app = RuntimeEnvironment.getApplication();
        // Maps IMService's component to the binder from a service that Robolectric has created, so
        // later bindService calls for that component deliver it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(new Intent()));
    }

    /** The first view under root that shows the text. */
    static View withText(View root, String text) {
        // The search is depth-first in child order, and a parent is checked before its children.
        // contentEquals compares characters, so styled (Spanned) text matches too. Buttons and
        // EditTexts are TextViews, so they can match as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Plain views with no matching text end the branch. The method returns null only after
        // every descendant has been visited.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root of the type. */
    static <T extends View> T firstOf(View root, Class<T> type) {
        // isInstance also accepts subclasses, so asking for GridView returns the first GridView or
        // subclass, with root itself checked first.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view with the id in the list row that shows the text. */
    static void clickRow(RecyclerView list, String text, int id) {
        // A RecyclerView attaches row views only during layout. Measuring it at an exact 1080x1920
        // px and laying it out attaches the rows that fit in that area, which getChildAt then
        // sees. Rows below that height are never children here and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                // The row itself may carry the id. Otherwise the view is the first descendant with
                // it, and a row without the id would make the click fail with a
                // NullPointerException.
                View target = row.getId() == id ? row : row.findViewById(id);
                target.performClick();
                // Running one second of main-looper work lets handlers and short delays posted by
                // the click finish before the caller asserts.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return;
            }
        }
        // Reached only when no attached row shows the text, for example before the list's data has
        // loaded.
        throw new AssertionError("no row shows " + text);
    }

    /** Home, workbench "问诊": the online consultation screen. */
    static VisitsOnlineActivity openConsultation() {
        HomeActivity home = StandInServer.home();
        // Clears earlier starts so that next(home) returns the screen this click starts.
        shadowOf(home).clearNextStartedActivities();
        // Clicks the root of the workbench row labelled 问诊, which is where that row's listener
        // sits.
        clickRow(home.findViewById(R.id.rv_function), "问诊", R.id.ll_item_root);
        VisitsOnlineActivity visits = StandInServer.next(home);
        // the screen's entries wait for the doctor's certification to load
        StandInServer.await(() -> visits.isAuthorized);
        return visits;
    }

    @Test
    public void goOnlineForConsultations() {
        VisitsOnlineActivity visits = openConsultation();
        // Once the certification has loaded, the identification prompt stays hidden.
        assertEquals(View.GONE, visits.identificationLayout.getVisibility());

        // Going online is two steps: the entry opens consultDialog, and only its OK button
        // switches the state.
        visits.findViewById(R.id.ll_open_visiting).performClick();
        visits.consultDialog.okButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(visits.consultingOnline);
        assertEquals("结束接诊", visits.openVisitingText.getText().toString());
        // The IM sign-in made on going online uses the account the server returned, here main name
        // 1001.
        assertEquals("1001", visits.imService.getLoginManager().getLoginInfo().getMainName());
    }

    @Test
    public void setTheConsultationFee() {
        VisitsOnlineActivity visits = openConsultation();
        visits.findViewById(R.id.ll_accepts_settings).performClick();
        ConsultingSetActivity settings = StandInServer.next(visits);
        // The screen loads its settings and its auto-replies in separate answers, so the test
        // waits for both before reading the fields.
        StandInServer.await(() -> settings.setting != null && !settings.replies.isEmpty());
        // The fee comes back as a double and is shown as its string form, so 20 appears as "20.0".
        assertEquals("20.0", settings.priceInput.getText().toString());
        assertEquals("已选择：李医生,", settings.doctorsLabel.getText().toString());
        assertEquals("您好，请描述病情", settings.replies.get(0).getAutoReply());

        // 王医生 joins 李医生 among the doctors who take consultations
        settings.findViewById(R.id.ll_doctors).performClick();
        // The request Intent is kept before next() takes the started screen, so that receiveResult
        // can match the result to this request.
        Intent pick = shadowOf(settings).peekNextStartedActivityForResult().intent;
        DoctorSelectActivity doctors = StandInServer.next(settings);
        RecyclerView list = doctors.findViewById(R.id.rv_content1);
        // Lays out the doctor list so both rows are attached. Index 1 is the second row, 王医生, and
        // its click toggles that doctor's selection.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).findViewById(R.id.ll_item_root).performClick();
        // The title bar's right button confirms the choice and sets the result Intent that is
        // handed back below.
        doctors.findViewById(R.id.tv_right).performClick();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(doctors).getResultIntent());
        // Each chosen name is followed by a comma, so two doctors end in "王医生,".
        assertEquals("已选择：李医生,王医生,", settings.doctorsLabel.getText().toString());

        // a lone decimal point is no fee: the prompt, and the screen stays
        settings.priceInput.setText(".");
        // The title's left view saves and closes, but only after the fee passes the check.
        settings.titleLeftView.performClick();
        assertEquals("请输入线上咨询费用！", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        settings.priceInput.setText("30");
        settings.titleLeftView.performClick();
        StandInServer.await(settings::isFinishing);
        // Only the first save request is read. The earlier rejected attempt sent none, so this is
        // the save made with the fee of 30.
        JSONObject sent = stand.server.requests("api/base/t_online_org_api/save_or_update").get(0).fields();
        assertEquals(30.0, sent.getDoubleValue("inquiryCost"), 0.001);
        // Ids follow the order of the selection, 李医生 then 王医生. Each doctor gets the same fee, so
        // two doctors at 30 give "30.0,30.0".
        assertEquals("5,6", sent.getString("inquiryUserIds"));
        assertEquals("30.0,30.0", sent.getString("inquiryUserCosts"));
        // The flag is 1 because specific doctors were assigned to take consultations.
        assertEquals(1, sent.getIntValue("isAssignUser"));
        assertEquals("保存咨询设置成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackConsultationOrders() {
        VisitsOnlineActivity visits = openConsultation();
        visits.findViewById(R.id.ll_shipment_order).performClick();
        DeliverOrderActivity orders = StandInServer.next(visits);
        // Pager page 1 is the unpaid orders list. The fragment returned by the adapter is the one
        // whose receptionOrders fill from the answer.
        OrderListFragment unpaid = (OrderListFragment) orders.pagerAdapter.getItem(1);
        StandInServer.await(() -> !unpaid.receptionOrders.isEmpty());
        // The same list API is called for several tabs. Filtering on the orderStatus key picks the
        // first call that asked for a particular status.
        JSONObject sent = stand.server.requests("api/order/t_prescription_order_api/get_prescription_order_list").stream()
                .map(r -> r.fields()).filter(f -> f.containsKey("orderStatus")).findFirst().get();
        assertEquals(1, sent.getIntValue("isConsultation"));
        // Status 0 is what this unpaid tab asks for, together with isConsultation 1 for
        // consultation orders only.
        assertEquals(0, sent.getIntValue("orderStatus"));

        // Clicks the order row showing 张三 through its item_content view.
        clickRow(unpaid.recyclerView, "张三", R.id.item_content);
        StandInServer.await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(OnlineOrderDetailAcitivity.class.getName(),
                shadowOf(orders).peekNextStartedActivity().getComponent().getClassName());
        // the detail lists the order's medicines and offers printing
        OnlineOrderDetailAcitivity detail = StandInServer.next(orders);
        // tv_fukuan is the print button of the order detail, and it is shown for this order.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_fukuan).getVisibility());
        String medicines = "api/medicine/t_institution_prescription_api/get_institution_medicine_list";
        StandInServer.await(() -> !stand.server.requests(medicines).isEmpty());
        // institutionId is sent as a string, so it is compared as "61" rather than as a number.
        assertEquals("61", stand.server.requests(medicines).get(0).fields().getString("institutionId"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void printedSlipListsTheOrdersMedicines() throws Exception {
        // a printer bound earlier and Bluetooth on; as on Android 12 and later, the app may not
        // connect without the connect permission, so the slip stays in the print queue
        String printerAddress = "00:11:22:33:44:55";
        // commit writes synchronously, so the printer binding is readable before the print manager
        // looks it up.
        RuntimeEnvironment.getApplication().getSharedPreferences("printer_binding", Context.MODE_PRIVATE)
                .edit().putString("address", printerAddress).commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // With security exceptions enabled on that device, opening the connection fails, and the
        // slip's bytes stay queued rather than being written out.
        shadowOf(adapter.getRemoteDevice(printerAddress)).setShouldThrowSecurityExceptions(true);

        VisitsOnlineActivity visits = openConsultation();
        visits.findViewById(R.id.ll_shipment_order).performClick();
        DeliverOrderActivity orders = StandInServer.next(visits);
        OrderListFragment unpaid = (OrderListFragment) orders.pagerAdapter.getItem(1);
        StandInServer.await(() -> !unpaid.receptionOrders.isEmpty());
        clickRow(unpaid.recyclerView, "张三", R.id.item_content);
        StandInServer.await(() -> shadowOf(orders).peekNextStartedActivity() != null);
        OnlineOrderDetailAcitivity detail = StandInServer.next(orders);
        // Pressing print builds the slip for the order currently shown and hands it to the print
        // manager.
        detail.findViewById(R.id.tv_fukuan).performClick();

        // pendingData is private, so it is read through reflection from the instance that
        // getInstance returns for this context.
        Field queue = BluetoothPrintManager.class.getDeclaredField("pendingData");
        queue.setAccessible(true);
        List<byte[]> pending = (List<byte[]>) queue.get(BluetoothPrintManager.getInstance(detail));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The queued parts are joined in queue order, rebuilding the whole slip as one byte
        // stream.
        for (byte[] part : pending) {
            bytes.write(part);
        }
        // Emptying the queue keeps this slip from being sent or read again through the same
        // manager list.
        pending.clear();
        // The slip's Chinese text is encoded in GBK, so the bytes have to be decoded with that
        // charset to compare strings.
        String slip = new String(bytes.toByteArray(), "GBK");
        // the slip lists the order's medicines and counts them
        assertTrue(slip.contains("感冒灵颗粒") && slip.contains("板蓝根颗粒"));
        // Two medicines are on the order, so the slip's total count reads 2.
        assertTrue(slip.contains("总计数量: 2"));
    }

    @Test
    public void showTheDoctorCard() {
        VisitsOnlineActivity visits = openConsultation();
        visits.shareText.performClick();
        MyIDCardActivity card = StandInServer.next(visits);
        // The header joins the doctor's name and title with " • ". Waiting for that text confirms
        // the user info was applied.
        StandInServer.await(() -> "Stand-in doctor • 主治医师".equals(card.userNameText.getText().toString()));
        StandInServer.await(() -> card.shareUrl != null);
        // Lets delayed UI updates settle before the clinic name is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Stand-in clinic", card.nameText.getText().toString());
        assertEquals("https://share.example/d/1", card.shareUrl);
    }

    @Test
    public void showTheDoctorCardWithoutUserInfo() {
        VisitsOnlineActivity visits = openConsultation();
        visits.shareText.performClick();
        // the card opens while the user's info is not loaded: it shows its placeholders
        UserManager.getInstance().setUserInfo(null);
        MyIDCardActivity card = StandInServer.next(visits);
        // consultingSet arrives from the server on its own. Waiting for it makes sure the screen's
        // loading has finished before the header is read.
        StandInServer.await(() -> card.consultingSet != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("未知姓名 • 未知角色", card.userNameText.getText().toString());
    }

    @Test
    public void doctorHomeGoesOnlineAndOffline() {
        StandInServer.home();
        // Its only starter, DoctorHomeFragment, is hosted by no screen of the tree.
        DoctorHomeActivity doctorHome = Robolectric.buildActivity(DoctorHomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        VisitsOnlineFragment panel = (VisitsOnlineFragment) doctorHome.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VisitsOnlineFragment).findFirst().get();
        // The panel first needs the certification answer, then the patient count, which is 12 in
        // the server's answer.
        StandInServer.await(() -> panel.authorized && "12".equals(panel.tvPatientsNumber.getText().toString()));
        // The first tab's title carries the waiting count in brackets, here one patient waiting.
        StandInServer.await(() -> "待接诊(1)".equals(panel.tabLayout.getTitleView(0).getText().toString()));

        // The same entry and dialog both start and end taking patients. Each confirm flips
        // panel.visiting.
        panel.getView().findViewById(R.id.ll_open_visiting).performClick();
        panel.visitingDialog.okButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(panel.visiting);
        assertEquals("结束接诊", panel.tvOpenVisiting.getText().toString());

        panel.getView().findViewById(R.id.ll_open_visiting).performClick();
        panel.visitingDialog.okButton.performClick();
        // The status change is sent to the server. The test waits for the request that set
        // onlineStatus to 0, the one going offline.
        StandInServer.await(() -> stand.server.requests("api/base/t_online_user_api/update_online_status").stream()
                .anyMatch(r -> r.fields().getIntValue("onlineStatus") == 0));
        assertEquals("开始接诊", panel.tvOpenVisiting.getText().toString());
        assertEquals("结束接诊", ShadowToast.getTextOfLatestToast());
        // Index 0 is the first status request, the one going online, and it carries user id 1.
        assertEquals(1, stand.server.requests("api/base/t_online_user_api/update_online_status").get(0).fields().getIntValue("userId"));
    }

    /** Goes online (the chat needs the IM sign-in), then the waiting list's first row: the chat with that patient. */
    static OnlineMessageActivity openChat() {
        return openChat(openConsultation());
    }

    static OnlineMessageActivity openChat(VisitsOnlineActivity visits) {
        // going online logs in to IM 300 ms later with the credentials the screen fetches on opening
        String imUser = UserManager.getInstance().getUserInfo().getId() + "im_user_id";
        // The sign-in reads these stored credentials, so going online before they arrive would
        // leave the IM session without a user.
        StandInServer.await(() -> PrefsHelper.getInstance(visits).getString(imUser, null) != null);
        visits.findViewById(R.id.ll_open_visiting).performClick();
        visits.consultDialog.okButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StandInServer.forgetLastClick();
        // Pager page 0 is the waiting list whose rows open chats.
        OnlineVisitFragment waiting = (OnlineVisitFragment) visits.pagerAdapter.getItem(0);
        StandInServer.await(() -> withText(waiting.recyclerView, "张三") != null);
        HomeTest.tap(withText(waiting.recyclerView, "张三"));
        OnlineMessageActivity chat = StandInServer.next(visits);
        // the patient's online state comes with the first poll
        StandInServer.await(() -> ((TextView) chat.findViewById(R.id.tv_online_state)).length() > 0);
        return chat;
    }

    /** The chat's last message as its list shows it. */
    static View lastShown(OnlineMessageActivity chat) {
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.message_list)).getRefreshableView();
        // Asks the adapter for a fresh view of the last position, passing no recycled view. It is
        // built the same way the list would build it, so its type and texts match what is shown,
        // and clicks on it reach listeners set on that view.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** The text messages the chat list shows, newest last. */
    static List<TextMessage> shownTexts(OnlineMessageActivity chat) {
        ListAdapter adapter = ((PullToRefreshListView) chat.findViewById(R.id.message_list)).getRefreshableView().getAdapter();
        List<TextMessage> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only TextMessage items are kept, in adapter order. Indices into the result therefore
            // count text messages only.
            if (adapter.getItem(i) instanceof TextMessage) {
                texts.add((TextMessage) adapter.getItem(i));
            }
        }
        return texts;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void chatWithAPatient() {
        OnlineMessageActivity chat = openChat();
        TextView reception = chat.findViewById(R.id.tv_reception);
        assertEquals("去接待", reception.getText().toString());
        // the consultation's prescription pictures are loaded by its inquiry id
        String record = "api/medicine/t_institution_patient_api/load_by_inquiry_id";
        StandInServer.await(() -> !stand.server.requests(record).isEmpty());
        // The prescription record is requested with inquiry id 31, the id of the visit the chat
        // was opened for.
        assertEquals(31, stand.server.requests(record).get(0).fields().getIntValue("inquiryId"));

        // accept: the inquiry goes to state 2 and the patient is greeted
        reception.performClick();
        StandInServer.await(() -> "结束接待".equals(reception.getText().toString()));
        // The first status update is the acceptance: id 31 moved to status 2.
        JSONObject accepted = stand.server.requests("api/base/t_online_inquiry_api/update_status").get(0).fields();
        assertEquals(31, accepted.getIntValue("id"));
        assertEquals(2, accepted.getIntValue("status"));
        // The greeting is the first text shown after accepting.
        assertTrue(shownTexts(chat).get(0).getContent().contains("我已接待了您的咨询"));

        // a text goes to the patient's IM account
        ((EditText) chat.findViewById(R.id.message_text)).setText("请按时服药");
        HomeTest.tap(chat.findViewById(R.id.send_message_btn));
        TextMessage sent = shownTexts(chat).get(1);
        assertTrue(sent.getContent().contains("请按时服药"));
        // The message is addressed to the patient's IM id 2001.
        assertEquals(2001, sent.getToId());
        // The input is cleared after sending, so a second tap would not send the same text again.
        assertEquals("", ((EditText) chat.findViewById(R.id.message_text)).getText().toString());

        // 病例: the patient's past cases
        StandInServer.forgetLastClick();
        HomeTest.tap(chat.findViewById(R.id.tv_medical_cases));
        // The cases tab is pager page 0.
        assertEquals(0, chat.viewPager.getCurrentItem());

        // end the visit
        StandInServer.forgetLastClick();
        // With the visit accepted, the same button now ends it, and it asks for confirmation in a
        // popup.
        reception.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The confirmation is a PopupWindow, not a Dialog, so it is found through the
        // application's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        StandInServer.await(chat::isFinishing);
        assertEquals(31, stand.server.requests("api/base/t_online_inquiry_api/end_inquiry").get(0).fields().getIntValue("id"));
        assertEquals("结束就诊", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the screen that opened the chat that the visit ended.
        assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void leaveTheChat() {
        VisitsOnlineActivity visits = openConsultation();
        OnlineMessageActivity chat = openChat(visits);
        // from 病例 the title's back returns to the chat, then the Back key closes the chat and the list above Home
        HomeTest.tap(chat.findViewById(R.id.tv_medical_cases));
        StandInServer.forgetLastClick();
        HomeTest.tap(chat.findViewById(R.id.back));
        // The title's back button on the cases page moves the pager to page 1, the chat, instead
        // of closing the screen.
        assertEquals(1, chat.viewPager.getCurrentItem());
        assertFalse(chat.isFinishing());
        // A key down followed by a key up is sent so that back handling, which may act on either
        // event, runs completely.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(chat.isFinishing() && visits.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aChatOpenedAfterEndingConsultationsCloses() {
        VisitsOnlineActivity visits = openConsultation();
        String imUser = UserManager.getInstance().getUserInfo().getId() + "im_user_id";
        StandInServer.await(() -> PrefsHelper.getInstance(visits).getString(imUser, null) != null);
        visits.findViewById(R.id.ll_open_visiting).performClick();
        visits.consultDialog.okButton.performClick();
        // the IM sign-in comes 300 ms later: 结束接诊 signs out after it
        StandInServer.await(() -> visits.imService.getLoginManager().getLoginInfo() != null);
        visits.findViewById(R.id.ll_open_visiting).performClick();
        visits.consultDialog.okButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("开始接诊", visits.openVisitingText.getText().toString());
        StandInServer.forgetLastClick();
        // the waiting rows stay listed; the chat opened from one has no IM user: it says so and closes
        OnlineVisitFragment waiting = (OnlineVisitFragment) visits.pagerAdapter.getItem(0);
        StandInServer.await(() -> withText(waiting.recyclerView, "张三") != null);
        HomeTest.tap(withText(waiting.recyclerView, "张三"));
        // The chat is built from the started Intent rather than through next(), so that the test
        // keeps its controller and can destroy it below.
        ActivityController<OnlineMessageActivity> opened = Robolectric.buildActivity(OnlineMessageActivity.class,
                shadowOf(visits).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With no signed-in IM user, the chat shows the toast and finishes during setup.
        assertTrue(opened.get().isFinishing());
        assertEquals("没有获取到登录的用户信息，请尝试结束接诊后重新开始接诊！", ShadowToast.getTextOfLatestToast());
        // the system then destroys the closed chat, which leaves the IM events to later chats
        opened.destroy();
    }

    /** Accepts the consultation, then opens the chat's plugin panel and clicks the plugin with the title. */
    static void clickPlugin(OnlineMessageActivity chat, String title) {
        TextView reception = chat.findViewById(R.id.tv_reception);
        // Plugins are used only after the consultation is accepted, so accepting comes first.
        reception.performClick();
        StandInServer.await(() -> "结束接待".equals(reception.getText().toString()));
        chat.findViewById(R.id.show_add_photo_btn).performClick();
        View root = chat.getWindow().getDecorView();
        // Lays out the whole window so the plugin panel, now shown, gets a size and its grid has
        // items.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StandInServer.forgetLastClick();
        // the plugin grid's item for the title, as the grid shows it
        GridView grid = firstOf(chat.findViewById(R.id.add_others_panel), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each grid item is built fresh from the adapter, and performClick runs the listener
            // set on that item view. If no item shows the title, nothing is clicked.
            View item = grid.getAdapter().getView(i, null, grid);
            if (withText(item, title) != null) {
                item.performClick();
                break;
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sendATherapyCoursePlan() {
        OnlineMessageActivity chat = openChat();
        clickPlugin(chat, "理疗");
        // The 理疗 plugin first asks for confirmation in a dialog whose button reads 确认.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        CourseProPackageSendActivity plan = StandInServer.next(chat);

        plan.findViewById(R.id.tv_right).performClick();
        // The select screen is opened for a result, so its request Intent is kept for
        // receiveResult.
        Intent selectIntent = shadowOf(plan).peekNextStartedActivityForResult().intent;
        CourseProPackageSelectActivity select = StandInServer.next(plan);
        StandInServer.await(() -> !select.packages.isEmpty());
        // iv_select is the row's checkbox-like view for the package 颈椎理疗套餐.
        clickRow(select.recyclerView, "颈椎理疗套餐", R.id.iv_select);
        select.findViewById(R.id.tv_select).performClick();
        shadowOf(plan).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The returned selection fills the plan's adapter with one package.
        StandInServer.await(() -> plan.adapter.getData().size() == 1);

        // tv_select on the plan screen sends the plan and closes it once the save succeeds.
        plan.findViewById(R.id.tv_select).performClick();
        StandInServer.await(plan::isFinishing);
        JSONObject sent = stand.server.requests("api/medicine/t_institution_patient_api/save_course_prescription").get(0).fields();
        // The plan is tied to inquiry 31 and patient user 41, the ids of the visit the chat holds.
        assertEquals(31, sent.getIntValue("inquiryId"));
        assertEquals(41, sent.getIntValue("patientUserId"));
        // The total is the sum of the chosen package's course prices, 40.0 here, and the first
        // course is named 推拿.
        assertEquals(40.0, sent.getDoubleValue("totalPrice"), 0.001);
        assertEquals("推拿", sent.getJSONArray("tcoursePriceList").getJSONObject(0).getString("courseName"));
        assertEquals("开疗程成功！", ShadowToast.getTextOfLatestToast());
        // the chat shows the plan's card, which says what it is
        StandInServer.await(() -> lastShown(chat) instanceof CourseServicesView);
        assertTrue(withText(lastShown(chat), "理疗单") != null && withText(lastShown(chat), "名称") == null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sendAQuestionnaire() {
        OnlineMessageActivity chat = openChat();
        clickPlugin(chat, "问诊单");
        InquiryBillsSelectActivity bills = StandInServer.next(chat);
        // Waits until the adapter of the bills list has rows before trying to click one.
        StandInServer.await(() -> bills.listView.getAdapter().getItemCount() > 0);
        // the forms listed are the clinic's
        assertEquals(7, stand.server.requests("api/circle/t_online_issue_org_api/f/load_issue_org").get(0).fields().getIntValue("orgId"));
        clickRow(bills.listView, "初诊问诊单", R.id.tv_function);
        // Choosing a form sends it and closes the list at once, without waiting for a server
        // answer.
        assertTrue(bills.isFinishing());
        TextMessage sent = shownTexts(chat).get(shownTexts(chat).size() - 1);
        // The card is sent as a text message whose content is a JSON object.
        JSONObject card = JSONObject.parseObject(sent.getContent());
        assertEquals(3, card.getIntValue("issueId"));
        // Name, sex and age come from the visit's patient, joined with "/" for one comparison.
        assertEquals("张三/男/1980-05-01", card.getString("name") + "/" + card.getString("sex") + "/" + card.getString("age"));
        assertEquals(2001, sent.getToId());
        // the card shows as the questionnaire's view, which opens the questionnaire
        View shown = lastShown(chat);
        assertTrue(shown instanceof InquiryIssueView);
        // the card says what it is, not the layout's placeholders
        assertTrue(withText(shown, "问诊单") != null && withText(shown, "点击查看") != null);
        assertTrue(withText(shown, "名称") == null && withText(shown, "详情") == null);
        // message_layout is the card body whose click opens the questionnaire.
        shown.findViewById(R.id.message_layout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        InquiryIssueDetailActivity questions = StandInServer.next(chat);
        // The questionnaire screen receives the form's issueId, 3.
        assertEquals(3, questions.getIntent().getIntExtra("issueId", 0));

        // the patient's filled-in card, as the IM SDK (a stand-in here) delivers it, opens the answers
        TextMessage filled = new TextMessage();
        // The reply comes from the patient's IM id, the one the card was sent to.
        filled.setFromId(sent.getToId());
        // The session type is the part of the sent session key before "_". For example, "1_2001"
        // gives type 1.
        filled.setSessionType(Integer.parseInt(sent.getSessionKey().split("_")[0]));
        filled.buildSessionKey(false);
        // The content names the completed questionnaire, issue 3 for online patient 31.
        filled.setContent("{\"objectName\":\"cloudtalk:inquiry_issue_completed\",\"issueId\":3,\"onlinePatientId\":31,\"showMessage\":\"已填写\"}");
        PriorityEvent received = new PriorityEvent();
        received.event = PriorityEvent.Event.MSG_RECEIVED_MESSAGE;
        received.object = filled;
        // Posting MSG_RECEIVED_MESSAGE on the default EventBus delivers the reply the way a
        // received message arrives, and the chat adds it to its list.
        EventBus.getDefault().post(received);
        // Runs the tasks posted by the event handler so the new card is in the list.
        ShadowLooper.idleMainLooper();
        lastShown(chat).findViewById(R.id.message_layout).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Takes the screen opened by the completed card. Only its request matters below.
        StandInServer.next(chat);
        String answers = "api/circle/t_online_issue_user_api/f/load_issue_patient";
        StandInServer.await(() -> !stand.server.requests(answers).isEmpty());
        JSONObject asked = stand.server.requests(answers).get(0).fields();
        // The answers are loaded by online patient 31 and issue 3, the ids carried in the
        // completed card.
        assertEquals(31, asked.getIntValue("onlinePatientId"));
        assertEquals(3, asked.getIntValue("issueId"));
    }

    @Test
    public void showTheConsultationInfo() {
        StandInServer.home();
        // Nothing in the tree starts it: built with the extras its reader expects.
        OnlineResultBean.ListBean.TpatientUserBean patient = new OnlineResultBean.ListBean.TpatientUserBean();
        patient.setUserName("张三");
        patient.setAllergy("青霉素");
        patient.setSex("男");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationInfoDetailsActivity.class)
                .putExtra("user_consultation", patient).putExtra("consultation_desc", "头痛三天");
        ConsultationInfoDetailsActivity info = Robolectric.buildActivity(ConsultationInfoDetailsActivity.class, intent).setup().get();
        assertEquals("张三", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_user_gender)).getText().toString());
        // The allergy is shown followed by the suffix 过敏史.
        assertEquals("青霉素过敏史", ((TextView) info.findViewById(R.id.tv_allergy_history)).getText().toString());
        // A past history the patient bean never set is shown as 暂无.
        assertEquals("暂无", ((TextView) info.findViewById(R.id.tv_past_medical_history)).getText().toString());
        assertEquals("头痛三天", ((TextView) info.findViewById(R.id.tv_interview_description)).getText().toString());
        // The image tip is visible for this patient.
        assertEquals(View.VISIBLE, info.findViewById(R.id.rv_image_tip).getVisibility());
    }

    @Test
    public void uploadAChatPicture() throws Exception {
        StandInServer.home();
        // A temporary file of three bytes is enough for the upload. Its content is never checked.
        File picture = File.createTempFile("chat", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        ImageMessage image = new ImageMessage();
        image.setPath(picture.getPath());
        // The IM SDK's sender (a stand-in here) would start it with this Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMLoadImageService.class)
                .putExtra("com.zhangwuji.im.upload.image.intent", image);
        // create() followed by handleIntent() runs the service's work for this Intent
        // synchronously in the test.
        Robolectric.buildIntentService(IMLoadImageService.class, intent).create().handleIntent();
        StandInServer.await(() -> image.getUrl() != null);
        // The upload is the first PUT among all recorded requests.
        ServerStandIn.Recorded put = stand.server.requests().stream().filter(r -> r.method.equals("PUT")).findFirst().get();
        // The object key is im/1- followed by im-, 17 digits and .jpg, under the bucket's path.
        assertTrue(put.path, put.path.matches("oss/sample-bucket/im/1-im-\\d{17}\\.jpg"));
        // The URL set on the message ends with the uploaded path without its "oss/" prefix, tying
        // the message to that upload.
        assertTrue(image.getUrl().endsWith(put.path.substring("oss/".length())));
    }

    /** The extras that PersonalVisitsOnlineActivity's reader expects: one patient's visit and its chat. */
    private static Intent visitIntent() {
        // Visit id 31, IM user 2001 and patient 41 match the ids the server answers use elsewhere
        // in these tests.
        OnlineResultBean.ListBean visit = JSONObject.parseObject(
                "{\"id\":31,\"imUserId\":\"2001\",\"tpatientUser\":{\"id\":41,\"userName\":\"张三\"}}", OnlineResultBean.ListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalVisitsOnlineActivity.class)
                .putExtra("chat_session_key", "1_2001").putExtra("patient", visit);
        return intent;
    }

    @Test
    public void onePatientsOnlineHistory() {
        StandInServer.home();
        // Its starters (OpenPrescriptionFragment, OrderListView) sit only inside it or nowhere: built
        // with the extras its reader expects.
        Intent intent = visitIntent();
        PersonalVisitsOnlineActivity history = Robolectric.buildActivity(PersonalVisitsOnlineActivity.class, intent).setup().get();
        // The title shows the name of the visit's patient.
        assertEquals("张三", history.titleText.getText().toString());
        assertEquals(PersonalConsiliaDetailActivity.class.getName(),
                tapFirstConsultation(history).getComponent().getClassName());
    }

    /** A consultation row opens the detail for that row's order (the list's order 7). */
    @Test
    public void onePatientsConsultationOpensThatOrder() {
        StandInServer.home();
        PersonalVisitsOnlineActivity history = Robolectric.buildActivity(PersonalVisitsOnlineActivity.class, visitIntent()).setup().get();
        // orderId is passed as a string extra, here "7" from the first order row.
        assertEquals("7", tapFirstConsultation(history).getStringExtra("orderId"));
    }

    /** Taps the first row of the 医案 tab once its orders have come in; gives the screen started. */
    private static Intent tapFirstConsultation(PersonalVisitsOnlineActivity history) {
        // Pager page 0 is the 医案 tab, and its orders list fills from the server.
        PersonalConsiliaFragment cases = (PersonalConsiliaFragment) history.pagerAdapter.getItem(0);
        StandInServer.await(() -> !cases.orders.isEmpty());
        // Lays out the list at a fixed size so that its first row is attached and can be clicked.
        cases.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cases.list.layout(0, 0, 1080, 1920);
        cases.list.getChildAt(0).findViewById(R.id.item_content).performClick();
        // getNextStartedActivity removes the Intent it returns, so each call reads one start.
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void onePatientsOnlineHistoryTakesANewChat() {
        StandInServer.home();
        Intent intent = visitIntent();
        ActivityController<PersonalVisitsOnlineActivity> controller = Robolectric.buildActivity(PersonalVisitsOnlineActivity.class, intent).setup();
        // Lets the first chat's loading finish before the new Intent arrives.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // started again, as the system delivers it to the open screen, for another chat: the 交流 tab shows that chat
        controller.newIntent(new Intent(intent).putExtra("chat_session_key", "1_2002"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The 交流 chat tab is pager page 1, and the screen switches to it for the new chat.
        assertEquals(1, controller.get().viewPager.getCurrentItem());
        assertEquals("1_2002", ((ChatFragment) controller.get().pagerAdapter.getItem(1)).sessionKey);
    }

    @Test
    public void grabAPrescriptionToReview() {
        StandInServer.home();
        // Its only starter, DoctorHomeFragment, is hosted by no screen of the tree.
        VerifyPrescriptionActivity review = Robolectric.buildActivity(VerifyPrescriptionActivity.class).setup().get();
        PrescriptionVerifyFragment2 grab = (PrescriptionVerifyFragment2) review.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrescriptionVerifyFragment2).findFirst().get();
        RecyclerView orders = grab.getView().findViewById(R.id.rv_order);
        // the answer's setNewData puts a new list in the adapter: its data is read anew each time
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) orders.getAdapter();
        StandInServer.await(() -> shown.getData().size() == 1);
        // btn_handle on the row showing 头痛 grabs that prescription for review.
        clickRow(orders, "头痛", R.id.btn_handle);
        // A successful grab removes the prescription from this list, leaving it empty.
        StandInServer.await(() -> shown.getData().isEmpty());
        // The grab request names prescription 51.
        assertEquals(51, stand.server.requests("api/medicine/t_review_prescription_api/graspPrescription").get(0).fields().getIntValue("id"));
    }

    @Test
    public void reviewAPendingPrescriptionAndSign() {
        StandInServer.home();
        VerifyPrescriptionActivity review = Robolectric.buildActivity(VerifyPrescriptionActivity.class).setup().get();
        PrescriptionVerifyFragment3 pending = (PrescriptionVerifyFragment3) review.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrescriptionVerifyFragment3).findFirst().get();
        RecyclerView orders = pending.getView().findViewById(R.id.rv_order);
        BaseQuickAdapter<?, ?> shown = (BaseQuickAdapter<?, ?>) orders.getAdapter();
        StandInServer.await(() -> shown.getData().size() == 1);
        clickRow(orders, "头痛", R.id.btn_handle);
        // Handling a pending prescription opens its details instead of grabbing it.
        PrescriptionDetailsActivity details = StandInServer.next(review);
        TextView diagnosis = details.findViewById(R.id.tv_user_diagnosis_result);
        StandInServer.await(() -> "感冒".equals(diagnosis.getText().toString()));
        // The details are loaded with institutionId "61", sent as a string.
        assertEquals("61", stand.server.requests("api/medicine/t_review_prescription_api/getLast").get(0).fields().getString("institutionId"));

        // Signing asks for confirmation, and the dialog's OK button sends the edited review.
        details.findViewById(R.id.tv_sign).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        String edit = "api/medicine/t_review_prescription_api/editReviewPrescription";
        StandInServer.await(() -> !stand.server.requests(edit).isEmpty());
        // The review edit is sent for prescription 51.
        assertEquals(51, stand.server.requests(edit).get(0).fields().getIntValue("id"));
        // the empty use-day is sent as it came, not as the "暂无" the screen shows for it
        assertEquals("", stand.server.requests(edit).get(0).fields().getString("useDay"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void prescribeFromTheChat() {
        OnlineMessageActivity chat = openChat();
        // The chat's prescription-type list has one item before 开方 is used.
        StandInServer.await(() -> chat.prescriptionAdapter.allItems.size() == 1);
        // 开方 accepts the consultation first, then, asked whether to tell the patient, opens the 开方 page
        HomeTest.tap(chat.findViewById(R.id.tv_open_prescription));
        StandInServer.await(() -> "结束接待".equals(((TextView) chat.findViewById(R.id.tv_reception)).getText().toString()));
        // The second tap asks whether to tell the patient. Confirming moves the pager to the 开方
        // page, index 2.
        HomeTest.tap(chat.findViewById(R.id.tv_open_prescription));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, chat.viewPager.getCurrentItem());
        // the pager slides to the page in the frames the window draws (Robolectric draws none)
        chat.viewPager.computeScroll();
        StandInServer.forgetLastClick();
        // The 编辑药品 view opens a popup listing the prescription types.
        HomeTest.tap(withText(chat.findViewById(R.id.tv_edit_med), "编辑药品"));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choosing the 成药 row selects that type in the popup.
        clickRow(popup.findViewById(R.id.recyclerView), "成药", R.id.ll_item_root);
        StandInServer.forgetLastClick();
        // tv_kaiyao starts the prescribing screen with the selected types.
        popup.findViewById(R.id.tv_kaiyao).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(OnlinePrescriptionActivity.class.getName(), started.getComponent().getClassName());
        // The selected types are passed as a serializable list, and its first entry is 成药.
        assertEquals("成药", ((TitlePrescriptionBean) ((List<?>) started.getSerializableExtra("typeChuFangList")).get(0)).getName());

        // one medicine opened, the box completed: the chat sends the prescription with the patient's birthday
        OnlinePrescriptionActivity prescribe = Robolectric.buildActivity(OnlinePrescriptionActivity.class, started).setup().get();
        FragmentPrescription page = (FragmentPrescription) prescribe.prescriptionFragment;
        // The prescription fragment sets up its pager only after its data arrives, so the test
        // waits for the adapter.
        StandInServer.await(() -> page.pagerAdapter != null);
        RecyclerView medicines = ((FragmentPrescriptionMedicine) page.pagerAdapter.getItem(0)).recyclerView;
        // One medicine is listed for this type. The test waits for it before using its row.
        StandInServer.await(() -> ((BaseQuickAdapter<?, ?>) medicines.getAdapter()).getData().size() == 1);
        // the medicine's "+" where the screen shows it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The tap reaches the row's add view only after layout has placed it, which the second of
        // looper time allows.
        HomeTest.tap(medicines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add));
        // Completing the box opens a confirm popup, and its own tv_check confirms it.
        page.getView().findViewById(R.id.tv_check).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_check).performClick();
        // The screen closes once the prescription is done and returns to the chat.
        StandInServer.await(prescribe::isFinishing);
        chat.diagnosisInput.setText("感冒");
        StandInServer.forgetLastClick();
        // The send button shows 保存发送给患者. Tapping it saves the prescription with the diagnosis
        // entered just before.
        HomeTest.tap(withText(chat.findViewById(R.id.tv_fasong), "保存发送给患者"));
        String save = "api/medicine/t_institution_patient_api/save_patient_prescription";
        StandInServer.await(() -> !stand.server.requests(save).isEmpty());
        JSONObject patient = stand.server.requests(save).get(0).fields().getJSONObject("tinstitutionPatient");
        // The patient's birthday, which the visit holds as a date only, is sent with a midnight
        // time.
        assertEquals("1980-05-01 00:00:00", patient.getString("patientBirthday"));
        // the issued prescription's card says what it is, not the layout's placeholders
        StandInServer.await(() -> lastShown(chat) instanceof PrescriptionsRenderView);
        View shown = lastShown(chat);
        assertTrue(withText(shown, "处方") != null && withText(shown, "点击查看") != null);
        assertTrue(withText(shown, "名称") == null && withText(shown, "详情") == null);

        // a finger on the card's words opens it: the 开方 tab
        View root = chat.getWindow().getDecorView();
        // Laying out the whole window gives the message list's views real positions, so that a
        // touch at a view's place lands on it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.message_list)).getRefreshableView();
        // Touches the list where the card's 处方 text sits, instead of calling performClick.
        HomeTest.touch(list, withText(firstOf(list, PrescriptionsRenderView.class), "处方"));
        // The card opens the 开方 tab, pager page 2.
        assertEquals(2, chat.viewPager.getCurrentItem());
    }
}
