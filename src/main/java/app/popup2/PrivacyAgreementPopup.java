/*
 * Shows a consent dialog for the service agreement and privacy policy, whose body is a styled text
 * with two tappable links that open the agreement screen with different type values. The link
 * spans copy linkColor when they are created, so initView sets it before building the text.
 * Pressing the agree button notifies cancelListener and dismisses; closeDialog notifies
 * confirmListener after the base close runs.
 */
package app.popup2;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.login.AgreementAcitivity;

import app.study.home.BaseDialog;
import app.span.ColorClickableSpan;
import app.util3.DensityUtils;

public class PrivacyAgreementPopup extends BaseDialog {
    /**
     * Resolved from main_color in initView and copied into each link span at creation time.
     */
    private int linkColor;

    public PrivacyAgreementPopup(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    /**
     * Returns the popup's context for the service link, which casts it to Activity; a non-Activity
     * context fails with ClassCastException when the link is tapped.
     */
    public static Context getServiceLinkActivity(PrivacyAgreementPopup popup) {
        return popup.context;
    }

    public static Context getPrivacyLinkActivity(PrivacyAgreementPopup popup) {
        return popup.context;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("服务协议和隐私政策");
        okButton.setText("同意");
        cancelButton.setText("暂不使用");
        // Must run before the span builders below, otherwise both links would be created with
        // colour value 0.
        linkColor = getContext().getResources().getColor(R.color.main_color);

        TextView contentTv = new TextView(context);
        contentTv.setTextSize(16);
        contentTv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies 15dp of padding on every side, converted to pixels for the current screen
        // density.
        contentTv.setPadding(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15));

        // 构建富文本内容
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("        请你务必审慎阅读，充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于：为了向你提供内容分享等服务，我们需要收集你的设备信息等个人信息。")
                .append("你可以在\"我的\"页面中查看、变更、删除、个人信息并管理你的授权。你可以阅读");

        builder.append(createServiceLinkSpan("《服务协议》", "服务协议"));
        builder.append("和").append(createPrivacyLinkSpan("《隐私政策》", "隐私政策"));
        builder.append("了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。");

        // Without LinkMovementMethod, taps on the ClickableSpan ranges would not reach their
        // onClick handlers.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(builder);

        addContent(contentTv);
    }

    private SpannableString createServiceLinkSpan(String text, final String title) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ColorClickableSpan(linkColor) {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementAcitivity.start((Activity) getServiceLinkActivity(PrivacyAgreementPopup.this), title, 1);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString createPrivacyLinkSpan(String text, final String title) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ColorClickableSpan(linkColor) {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the same screen as the service link but passes type 11 where that link
                // passes 1, together with the title.
                AgreementAcitivity.start((Activity) getPrivacyLinkActivity(PrivacyAgreementPopup.this), title, 11);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public AgreementCancelListener cancelListener;
    @Override
    public void onOkClick() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();

    }
    public interface AgreementCancelListener {
        void onCancel();
    }
    public void setCancelListener(AgreementCancelListener listener) {
        cancelListener = listener;
    }

    public AgreementConfirmListener confirmListener;
    @Override
    public void closeDialog() {
        // Runs the base close first, then the confirm callback if one is registered.
        super.closeDialog();
        if (confirmListener != null) confirmListener.onConfirm();
    }
    public interface AgreementConfirmListener {
        void onConfirm();
    }
    public void setConfirmListener(AgreementConfirmListener listener) {
        confirmListener = listener;
    }
}
