/*
 * Shows one patient's header (name, age and sex, avatar) from the fragment arguments and keeps an
 * order list that ShopOrderPresenter pages through. newInstance packs the function code and
 * patient into the arguments. bindUI finds the views and hides the medicine usage, prescription
 * name and common prescription rows. initData then reads the arguments, fills the header and
 * requests the first page. setOrders applies a page result to the orders list shared with the
 * adapter, and tapping the add-herbs text opens PrescriptionActivity for a result.
 */
package app.prescription.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.visitsonline.PersonalVisitsOnlineActivity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseFragment2;
import image.ImageLoader;
import app.presenter.ShopOrderPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

public class OpenPrescriptionFragment extends BaseFragment2<ShopOrderPresenter> implements View.OnClickListener {

    /**
     * Function code passed to the presenter with every page request; initData reads it from the
     * arguments, and it is 0 when absent.
     */
    public int function = 0;
    /**
     * Backing list handed to the adapter by reference; setOrders changes it in place and then
     * notifies the adapter, so it must never be replaced by a new list.
     */
    public List<OrderResultBean.ListBean> orders = new ArrayList<>();
    public BaseAdapter adapter;
    /**
     * Patient shown in the header; initData sets it from the arguments and calls its getters
     * directly, so a null argument fails there.
     */
    public OnlineResultBean.ListBean.TpatientUserBean patient;

    public ImageView avatarImage;
    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public TextView medicineLabel;
    public TextView medicineValue;
    public View medicineLine;
    public LinearLayout prescriptionLayout;
    public View prescriptionLine;
    public LinearLayout commonLayout;
    public View commonLine;
    public TextView editMedText;

    /**
     * Opens PrescriptionActivity with the patient info and a VisitsOnline flag of 1; the reply
     * arrives with request code 100 in onActivityResult, which here only calls the superclass.
     */
    private void startPrescriptionActivity(PatientsInfo patientsInfo) {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientsInfo);
        intent.putExtra("VisitsOnline", 1);
        startActivityForResult(intent.setClass(activity, PrescriptionActivity.class), 100);
    }

    /**
     * Keeps both values in the arguments Bundle rather than in fields, so they are restored when
     * the system recreates the fragment.
     */
    public static OpenPrescriptionFragment newInstance(int function, OnlineResultBean.ListBean.TpatientUserBean patient) {
        OpenPrescriptionFragment fragment = new OpenPrescriptionFragment();//实例化fragment
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putParcelable("patient", patient);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_opan_prescripton;
    }

    /**
     * Uses the views found in bindUI, so bindUI must have run first; it fills the header, then
     * starts the first page load.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        this.function = getArguments().getInt("function", 0);
        patient = getArguments().getParcelable("patient");

        //页面数据
        nameText.setText(patient.getUserName());
        phoneText.setText("(本人)");
        // The header line is the age text from formatAgeYears, two spaces, then the sex, e.g. an
        // age followed by "  男".
        addressText.setText(CommonUtils.formatAgeYears(patient.getBirthday()) + "  " + patient.getSex());
        // A non-empty avatar URL is loaded remotely; otherwise sex "男" picks headmale_doc, and any
        // other value, including null, picks headfemale_doc.
        if (!TextUtils.isEmpty(patient.getAvatar())) {
            ImageLoader.load(avatarImage, patient.getAvatar());
        } else if ("男".equals(patient.getSex())) {
            Bitmap bmp = BitmapFactory
                    .decodeResource(getResources(), R.drawable.headmale_doc);
            avatarImage.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapFactory
                    .decodeResource(getResources(), R.drawable.headfemale_doc);
            avatarImage.setImageBitmap(bmp);
        }

        //列表数据
        loadOrders(true);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        // Row binding only registers item_content as a click target; no order fields are written
        // into the row.
        adapter = new BaseAdapter<OrderResultBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, orders) {

            @Override
            public void convert(BaseViewHolder helper, OrderResultBean.ListBean item) {
                helper.addOnClickListener(R.id.item_content);

            }
        };
        CommonUtils.setEmptyHotelView(activity, adapter);
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        // A tap on a row's item_content opens PersonalVisitsOnlineActivity without passing the
        // tapped order.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    Intent intent = new Intent(activity, PersonalVisitsOnlineActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        avatarImage = rootView.findViewById(R.id.iv_avatar);
        nameText = rootView.findViewById(R.id.tv_name);
        phoneText = rootView.findViewById(R.id.tv_phone);
        addressText = rootView.findViewById(R.id.tv_address);
        medicineLabel = rootView.findViewById(R.id.yongyaofnagfa);
        medicineValue = rootView.findViewById(R.id.tv_yongyaofnagfa);
        medicineLine = rootView.findViewById(R.id.line_yongyaofnagfa);
        prescriptionLayout = rootView.findViewById(R.id.chufmc);
        prescriptionLine = rootView.findViewById(R.id.line_chufmc);
        commonLayout = rootView.findViewById(R.id.ll_changyongfang);
        commonLine = rootView.findViewById(R.id.line_changyongfang);

        // The medicine and prescription rows of the layout are hidden together with their divider
        // lines, leaving the patient header and the edit text.
        medicineLabel.setVisibility(View.GONE);
        medicineValue.setVisibility(View.GONE);
        medicineLine.setVisibility(View.GONE);
        prescriptionLayout.setVisibility(View.GONE);
        prescriptionLine.setVisibility(View.GONE);
        commonLayout.setVisibility(View.GONE);
        commonLine.setVisibility(View.GONE);

        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
        editMedText = rootView.findViewById(R.id.tv_edit_med);
        // Relabels the edit text as "添加药材" and sends its taps to onClick.
        editMedText.setText("添加药材");
        editMedText.setOnClickListener(this);
    }

    @Override
    public ShopOrderPresenter createPresenter() {
        return new ShopOrderPresenter();
    }

    public void reset() {
    }

    /**
     * Passes the function code and the refresh flag to the presenter unchanged.
     */
    public void loadOrders(boolean refresh) {
        getPresenter().loadOrders(function, refresh);
    }

    /**
     * An empty, null or list-less result clears what is shown on a refresh; on a load-more call it
     * ends paging and keeps earlier pages.
     */
    public void setOrders(OrderResultBean bean, boolean refresh) {
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (!refresh) {
                adapter.loadMoreEnd();
                return;
            }
            orders.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
            return;
        }
        // A refresh replaces every row with the new page.
        if (refresh) {
            orders.clear();
            orders.addAll(bean.getList());
        } else {
            // On load-more, if orders already holds the total, e.g. 20 held and a total of 20,
            // paging ends and the page is dropped; with 10 held and a total of 25, the page is
            // appended.
            if (orders.size() >= bean.getTotal()) {
                //数据全部加载完毕
                adapter.loadMoreEnd();
            } else {
                //成功获取更多数据
                orders.addAll(bean.getList());
            }
        }
        // One notify after either branch redraws the adapter from the changed orders list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the analytics tracker before acting on it.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.tv_edit_med:
                // Builds a new PatientsInfo with only a birthday set, and passes it to the
                // prescription screen.
                PatientsInfo patientsInfo = new PatientsInfo();
                patientsInfo.setBirthday("2020-02-02 20:20:20");
                startPrescriptionActivity(patientsInfo);
                break;
            default:
                break;
        }
    }
}
