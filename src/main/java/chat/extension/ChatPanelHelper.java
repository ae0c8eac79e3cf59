/*
 * Supplies the pieces a chat panel needs: a fresh list of message renderers, a fresh list of
 * plugin actions, and a static helper that starts a plugin's activity. That helper packs the
 * plugin's index together with the plugin's own request code into one code. Both list builders
 * construct new objects on every call, so callers get independent lists and instances.
 */
package chat.extension;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvilix.zhenlian.module.visitsonline.widget.message.AppointmentInviteView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.CourseServicesView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.ImageRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryEndRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryIssueCompletedView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryIssueView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.InquiryRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.PrescriptionsRenderView;
import com.lanvilix.zhenlian.module.visitsonline.widget.message.TipsRenderView;

import chat.MsgRenderer;
import chat.plugin.CameraAction;
import chat.plugin.EndConsultAction;
import chat.plugin.InquiryBillsAction;
import chat.plugin.InviteAppointmentAction;
import chat.plugin.QuickReplyAction;
import chat.plugin.TherapyAction;

import java.util.ArrayList;
import java.util.List;

public class ChatPanelHelper {
    public static void startPluginForResult(Activity activity, Intent intent, int requestCode, PluginAction plugin, int index) {
        int code = requestCode;
        // The mask keeps only the bits above the lowest eight, so any value outside 0 to 255,
        // negatives included, throws before any activity starts.
        if ((requestCode & 0xFFFFFF00) != 0) {
            throw new IllegalArgumentException("requestCode does not over 255.");
        } else {
            // plugin index in the high bits, original request code in the low 8 bits
            code = index + 1 << 8 | requestCode & 255;
            // For index 2 and requestCode 5 the code is (2 + 1) << 8 = 768, OR 5 = 773; shifting
            // right by 8 and subtracting 1 recovers 2, and & 255 recovers 5. The +1 keeps the high
            // bits nonzero even for index 0, which gives 261 instead of a bare 5.
            activity.startActivityForResult(intent, code);
        }
    }

    public List<MsgRenderer> createMessageViews(Context context, int sessionType) {
        // Renderers are added in a different order from their construction, with the
        // end-of-inquiry view placed after prescriptions and tips, so a renderer's list position
        // follows the add calls.
        List<MsgRenderer> factories = new ArrayList<>();
        MsgRenderer image = new ImageRenderView(context,null);
        MsgRenderer inquiry = new InquiryRenderView(context,null);
        MsgRenderer endInquiry = new InquiryEndRenderView(context,null);
        MsgRenderer pres = new PrescriptionsRenderView(context,null);
        MsgRenderer tips = new TipsRenderView(context,null);
        MsgRenderer tempInquiry = new InquiryIssueView(context,null);
        MsgRenderer tempInquiryComplete = new InquiryIssueCompletedView(context,null);
        MsgRenderer appointmentInquiry = new AppointmentInviteView(context,null);
        MsgRenderer courseService = new CourseServicesView(context,null);
        factories.add(image);
        factories.add(inquiry);
        factories.add(pres);
        factories.add(tips);
        factories.add(endInquiry);
        factories.add(tempInquiry);
        factories.add(tempInquiryComplete);
        factories.add(appointmentInquiry);
        factories.add(courseService);
        return factories;
    }

    public List<PluginAction> createPlugins(int sessionType) {
        PluginAction camera = new CameraAction();
        PluginAction invite = new InviteAppointmentAction();
        PluginAction reply = new QuickReplyAction();
        PluginAction bills = new InquiryBillsAction();
        PluginAction therapy = new TherapyAction();
        PluginAction end = new EndConsultAction();
        // Six new actions are returned on each call, in the order of the add calls, camera first
        // and end-consult last.
        List<PluginAction> plugins = new ArrayList<>();
        plugins.add(camera);
        plugins.add(invite);
        plugins.add(reply);
        plugins.add(bills);
        plugins.add(therapy);
        plugins.add(end);
        return plugins;
    }
}
