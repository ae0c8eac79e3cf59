/*
 * Centered popup built from a layout with a QR image and a complete button. Pressing complete
 * closes it and then notifies the OnOrgSelectListener with a null organisation, so listeners must
 * accept null.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class OrgSelectPopup extends BasePopupWindow implements View.OnClickListener {
	private ImageView ivQrCode;
	private Button btnComplete;
	/**
	 * Public, so it can also be assigned directly instead of through setListener.
	 */
	public OnOrgSelectListener listener;

	public void setListener(OnOrgSelectListener listener) {
		this.listener = listener;
	}

	public interface OnOrgSelectListener {
		void onOrgSelected(OrgInfo org);
	}

	public OrgSelectPopup(Context context) {
		super(context);
		setPopupGravity(Gravity.CENTER);
		ivQrCode = findViewById(R.id.iv_qc_code);
		btnComplete = findViewById(R.id.btn_Compelete);
		bindClick();
	}

	private void bindClick() {
		btnComplete.setOnClickListener(this);
	}

	public void showOrgList(List<OrgInfo> right) {
	}

	@Override
	public Animation onCreateShowAnimation() {
		return getDefaultScaleAnimation();
	}

	@Override
	public Animation onCreateDismissAnimation() {
		return getDefaultScaleAnimation(false);
	}

	@Override
	public View onCreateContentView() {
		return createPopupById(R.layout.popup_org_welrira);
	}

	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		// Dismissal comes before the callback, so the listener runs with the popup already
		// closing.
		if (v.getId() == R.id.btn_Compelete) {
			dismiss();
			if (listener != null) {
				// This is the only call site, and it always passes null, so a listener cannot read
				// a chosen organisation from the argument.
				listener.onOrgSelected(null);
			}

		}
	}
}
