/*
 * Shows one prescription's details: apply time, dose count, days of use, take instructions, drug
 * list and, depending on the function code, a signature image. newInstance packs function, where
 * and an info string into the arguments. bindUI reads them and builds the drug list, and initData
 * sends the info string to SignPrescriptionPresenter. showPrescription binds the source
 * prescription for function 0 and the proposal for any other function. bindPrescription also shows
 * a toast about the audit and commission, once per fragment, when function is 1 and where is not
 * 1.
 */
package app.prescription.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionDetailsDrugsListAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.SignPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.SourcePrescriptionEntity;

import java.util.List;

import mvp.BaseFragment2;
import image.ImageLoader;
import app.presenter.SignPrescriptionPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;

public class PrescriptionSignFragment extends BaseFragment2<SignPrescriptionPresenter> {
    private int function;
    private String prescriptionInfo;
    private RecyclerView drugsList;
    private PrescriptionDetailsDrugsListAdapter drugsAdapter;
    private TextView applyTimeText;
    private TextView dosageCountText;
    private TextView usageText;
    private TextView frequencyText;
    private LinearLayout signLayout;
    private ImageView signImage;

    /**
     * -1 when the argument is missing; a value of 1 suppresses the audit toast.
     */
    private int where = -1;
    /**
     * Set when the audit toast has been shown, so later binds in this fragment do not repeat it.
     */
    private boolean alerted = false;

    private OrderPrescriptionEntity prescription;
    private RelativeLayout takeUseDescLayout;
    private TextView takeUseDescText;

    private TextView extraText;

    public static PrescriptionSignFragment newInstance(int function, int where, String prescriptionInfo) {
        PrescriptionSignFragment fragment = new PrescriptionSignFragment();//实例化fragment
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        bundle.putInt("where", where);
        bundle.putString("prescriptionInfo", prescriptionInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindPrescription(SourcePrescriptionEntity source) {
        // Only the "中药饮片" medicine type shows the take-instructions row; other types hide it and
        // blank its text.
        if (source.getMedicineType().equals("中药饮片")) {
            takeUseDescLayout.setVisibility(View.VISIBLE);
            // An empty take text is shown as "暂无"; any other value is shown as it is.
            if (source.getTake() != null && source.getTake().equals("")) {
                takeUseDescText.setText("暂无");
            } else {
                takeUseDescText.setText(source.getTake());
            }
        } else {
            takeUseDescLayout.setVisibility(View.GONE);
            takeUseDescText.setText("");
        }
        // Function 0 hides the signature; any other value loads the signature URL and rotates the
        // image by -90 degrees about its centre.
        if (function == 0) {
            signImage.setVisibility(View.GONE);
        } else {
            ImageLoader.load(signImage, source.getSignImg());
            // The pivot is the view's half width and half height in whole pixels, e.g. a 200 by 80
            // view pivots at 100, 40.
            signImage.setPivotX(signImage.getWidth() / 2);
            signImage.setPivotY(signImage.getHeight() / 2);
            signImage.setRotation(-90);
            signImage.setVisibility(View.VISIBLE);
        }
        applyTimeText.setText(source.getCreateTime());
        // Appending "" turns the total into text for setText.
        dosageCountText.setText(source.getSaleTotal() + "");
        // An empty use-day value is shown as "暂无".
        frequencyText.setText(!source.getUseDay().equals("") ? source.getUseDay() : "暂无");
        List<OrderPrescriptionDetailsEntity> details = source.getDetailList();
        // setNewData replaces every row in the drug adapter with this detail list.
        drugsAdapter.setNewData(details);

        // the toast is shown at most once per fragment
        if (where == 1 || alerted || function != 1) {
            return;
        }

        alerted = true;
        ToastUtils.showLongTextToast(activity, "处方已审核,佣金已到账,请注意查收");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prescription_sign;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs prescriptionInfo, which is read in bindUI, so bindUI must have run first.
        getPresenter().signPrescription(prescriptionInfo);
    }

    /**
     * Chooses which part of the result to bind: the source for function 0 and the proposal
     * otherwise.
     */
    public void showPrescription(SignPrescriptionEntity prescription) {
        if (function == 0) {
            bindPrescription(prescription.getSource());
        } else {
            bindPrescription(prescription.getProposal());
        }
    }

    @Override
    public SignPrescriptionPresenter createPresenter() {
        return new SignPrescriptionPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // The arguments are read here before anything is bound, because the visibility check below
        // and bindPrescription both depend on function and where.
        function = getArguments().getInt("function");
        where = getArguments().getInt("where", -1);
        prescriptionInfo = getArguments().getString("prescriptionInfo", "");

        drugsList = rootView.findViewById(R.id.drugs_list);
        // The adapter starts with no data; rows arrive later through setNewData.
        drugsAdapter = new PrescriptionDetailsDrugsListAdapter(activity, R.layout.item_prescription_details, null);
        CommonUtils.setEmptyHotelView(activity, drugsAdapter);
        drugsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        drugsList.setAdapter(drugsAdapter);

        applyTimeText = rootView.findViewById(R.id.tv_apply_time);
        dosageCountText = rootView.findViewById(R.id.tv_dosage_count);
        usageText = rootView.findViewById(R.id.tv_usage);
        frequencyText = rootView.findViewById(R.id.tv_frequency);
        signLayout = rootView.findViewById(R.id.ll_sign);
        signImage = rootView.findViewById(R.id.iv_sign_img);
        takeUseDescLayout = rootView.findViewById(R.id.ll_take_use_desc);
        takeUseDescText = rootView.findViewById(R.id.tv_take_use_desc);
        // The signature section is shown for any function other than 0.
        if (function == 0) {
            signLayout.setVisibility(View.GONE);
        } else {
            signLayout.setVisibility(View.VISIBLE);
        }
    }
}
