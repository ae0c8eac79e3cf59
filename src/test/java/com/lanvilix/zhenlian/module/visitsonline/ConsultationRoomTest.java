/*
 * Checks, under Robolectric, that opening the consultation chat in room-clinic mode makes the app
 * ask the postage rules of the selected clinic. The rule's StandInServer gets the consultationroom
 * data as well. The IM binding is registered by hand, then ConsultationTest.openChat drives the
 * screens. Last, the recorded postage request is read.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.lanvilix.zhenlian.StandInServer;
import com.zhangwuji.im.imcore.service.IMService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat of a clinic that is its own medicine centre (consultationroom.json): room-clinic mode. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRoomTest {
    @Rule
    public StandInServer stand = new StandInServer("consultation", "consultationroom");

    /** In room-clinic mode the chat asks the postage rules of the selected clinic. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void roomClinicChatAsksThePostage() {
        Application app = RuntimeEnvironment.getApplication();
        // ConsultationTest's @Before does not run for this class, so the binding is repeated here
        // before openChat: any bindService for IMService then gets the binder of a service
        // Robolectric creates.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(new Intent()));
        ConsultationTest.openChat();
        StandInServer.await(() -> !stand.server.requests("api/order/t_postage_api/load_all_by_entity").isEmpty());
        // orgId 1 in the first recorded postage request is the selected clinic's id from the
        // room-clinic data.
        assertEquals(1, stand.server.requests("api/order/t_postage_api/load_all_by_entity").get(0).fields().getLongValue("orgId"));
    }
}
