/*
 * Shows the result analysis for one test item in a centered dialog. initView builds four text
 * views and relabels the OK button, and showResult fills the title and the four views from a
 * detail bean and then shows the dialog. Pressing OK only closes it.
 */
package app.popup2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;

import app.study.home.BaseDialog;

public class ResultAnalysisPopup extends BaseDialog {

    /**
     * These views are assigned in initView, so showResult only works after construction has
     * completed.
     */
    public TextView gsView;
    public TextView ckfwView;
    public TextView csjgView;
    public TextView jgfxView;

    public ResultAnalysisPopup(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    @Override
    public void initView() {
        super.initView();
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_nj14,null);
                // Views are looked up on the inflated content before it is added to the dialog.
                gsView = contentView.findViewById(R.id.tv_gs);
                ckfwView = contentView.findViewById(R.id.tv_ckfw);
                csjgView = contentView.findViewById(R.id.tv_csjg);
                jgfxView = contentView.findViewById(R.id.tv_jgfx);
        addContent(contentView);
        // The OK button is relabeled 知道了, meaning got it.
        okButton.setText("知道了");
    }

    @Override
    public void onOkClick() {
        dismiss();
    }

    public void showResult(NJDetailBean.DataBean.DetailDataBean bean) {
        // The title is the item's cname followed by 结果分析, meaning result analysis.
        setTitleText(bean.getCname() + " 结果分析");
        gsView.setText(bean.getCategory_desc());
        ckfwView.setText(bean.getStandard_value());
        csjgView.setText(bean.getRecord_detail_value());
        jgfxView.setText(bean.getDetail_value_desc());
        show();
    }
}
