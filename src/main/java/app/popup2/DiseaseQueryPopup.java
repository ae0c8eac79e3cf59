/*
 * Shows a dialog titled for disease screening whose body is the view_jbsc layout; its confirm
 * button is relabelled as an acknowledgement and only dismisses the dialog.
 */
package app.popup2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvilix.yunzy.R;

import app.study.home.BaseDialog;

public class DiseaseQueryPopup extends BaseDialog {

    public DiseaseQueryPopup(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("疾病筛查");
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.view_jbsc, null);
        addContent(view);
        okButton.setText("知道了");
    }

    @Override
    public void onOkClick() {
       dismiss();
    }
}
