/*
 * Builds a print preview of a prescription record that slides up from the bottom, fills it once in
 * the constructor, and sends a screenshot of the preview to a print plugin. The constructor stores
 * the record and its medicine list, looks up every view, wires the print and cancel buttons, and
 * then calls setFeaturesLayoutXY. That method writes the header, patient, diagnosis, fee and
 * clinic lines and picks one of two row adapters based on the first medicine's type. Clinic name,
 * address and phone come from the user info in UserManager, not from the record. scanQrCode is a
 * separate path that turns a bitmap into printer bytes and queues them on the Bluetooth print
 * manager.
 */
package app.popup2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import printer.BluetoothPrintManager;
import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;
import razerdp.basepopup.BasePopupWindow;

import user.UserManager;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import app.util3.PrintHelper;
import app.util3.ScreenshotUtils;

/**
 * 打印预览弹窗
 */
public class PrintPreviewPopup extends BasePopupWindow implements View.OnClickListener {
    public Context context;
    public RecordInfo recordInfo;  //处方信息
    public List<RecordMedicineInfo> medicines;    //药物信息
    private TextView tv_print_zhenduanbh;//诊断编号
    private TextView tv_print_chufanglx;//处方类型
    private TextView tv_print_lanvilix;  //诊所名称
    private TextView tv_print_jiuzhenrq;//就诊日期
    private TextView tv_print_jiuzhenlx;//就诊类型
    private TextView tv_print_keshi;    //科室
    private TextView tv_print_xingming; //姓名
    private TextView tv_print_xingbie;  //性别
    private TextView tv_print_nianlin;  //年龄
    private TextView tv_print_zhenduanxx;//诊断信息
    private RecyclerView recyclerView;  //药物
    private TextView tv_print_jishu;    //剂数
    private TextView tv_print_zongji;//总计
    private TextView tv_print_yishixm;//医师
    private TextView tv_print_dizhi;//地址
    private TextView tv_print_dianhua;//电话
    private TextView tv_print_dayinsj;
    private TextView tv_print_quxiao;
    private TextView tv_print;
    /**
     * Both adapters wrap the same medicines list, and setFeaturesLayoutXY attaches only one of
     * them to recyclerView.
     */
    public BaseAdapter medicineAdapter;  //药物信息适配器
    public BaseAdapter patentMedicineAdapter;  //药物信息适配器,带规格与厂家
    private ImageView iv_three;
    private ScrollView sv_print_content;

    public PrintPreviewPopup(Context context, RecordInfo recordInfo, List<RecordMedicineInfo> medicines) {
        super(context);
        this.context = context;
        this.recordInfo = recordInfo;
        this.medicines = medicines;


        this.tv_print_zhenduanbh = (TextView) this.findViewById(R.id.tv_print_zhenduanbh);
        this.tv_print_chufanglx = (TextView) this.findViewById(R.id.tv_print_chufanglx);
        this.tv_print_lanvilix = (TextView) this.findViewById(R.id.tv_print_lanvilix);
        this.tv_print_jiuzhenrq = (TextView) this.findViewById(R.id.tv_print_jiuzhenrq);
        this.tv_print_jiuzhenlx = (TextView) this.findViewById(R.id.tv_print_jiuzhenlx);
        this.tv_print_keshi = (TextView) this.findViewById(R.id.tv_print_keshi);
        this.tv_print_xingming = (TextView) this.findViewById(R.id.tv_print_xingming);
        this.tv_print_xingbie = (TextView) this.findViewById(R.id.tv_print_xingbie);
        this.tv_print_nianlin = (TextView) this.findViewById(R.id.tv_print_nianlin);
        this.tv_print_zhenduanxx = (TextView) this.findViewById(R.id.tv_print_zhenduanxx);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        this.tv_print_jishu = (TextView) this.findViewById(R.id.tv_print_jishu);
        this.tv_print_zongji = (TextView) this.findViewById(R.id.tv_print_zongji);
        this.tv_print_yishixm = (TextView) this.findViewById(R.id.tv_print_yishixm);
        this.tv_print_dizhi = (TextView) this.findViewById(R.id.tv_print_dizhi);
        this.tv_print_dianhua = (TextView) this.findViewById(R.id.tv_print_dianhua);
        this.tv_print_dayinsj = (TextView) this.findViewById(R.id.tv_print_dayinsj);
        this.tv_print_quxiao = (TextView) this.findViewById(R.id.tv_print_quxiao);
        this.tv_print = (TextView) this.findViewById(R.id.tv_print);
        this.iv_three = (ImageView) this.findViewById(R.id.iv_three);
        this.sv_print_content = (ScrollView) this.findViewById(R.id.sv_print_content);
        mTv_yifang_yaofei = (TextView) findViewById(R.id.tv_print_yaofei);
        tv_print_quxiao.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        // This must run after every lookup above because it writes into all of those views. It is
        // called only here, so the preview shows the record as it stood at construction.
        setFeaturesLayoutXY(recordInfo);

    }
    /**
     * The field has no initializer, so declaring it below the constructor does not undo the
     * assignment made there.
     */
    private TextView mTv_yifang_yaofei;  //医方药费

    private void setFeaturesLayoutXY(RecordInfo recordInfo) {
        tv_print_zhenduanbh.setText("诊断编号：" + recordInfo.getId());
        tv_print_chufanglx.setText("处方类型：" + recordInfo.getMedicineType());
        // This line, and the address and phone lines further down, require user info to be loaded
        // in UserManager, because getUserInfo() is dereferenced directly.
        tv_print_lanvilix.setText(UserManager.getInstance().getUserInfo().getOrgName());
        tv_print_jiuzhenrq.setText("就诊日期: " + recordInfo.getCreateTime());
        tv_print_jiuzhenlx.setText("就诊类型: " + recordInfo.getPresMode());
        tv_print_keshi.setText("科室: " + recordInfo.getKeshi());
        tv_print_xingming.setText("姓名: " + recordInfo.getPatientUserName());
        tv_print_xingbie.setText("性别: " + recordInfo.getPatientSex());
        tv_print_nianlin.setText("年龄: " + CommonUtils.formatAgeYears(recordInfo.getPatientBirthday()));
        // Reason and result are joined with a comma even when one is empty; reason X with an empty
        // result prints as "诊断: X,".
        tv_print_zhenduanxx.setText("诊断: " + recordInfo.getIllnessReason() + "," + recordInfo.getIllnessResult());
        // This adapter is attached for a list whose first item is not string32, and also for a
        // null or empty list. Each row gets a single text view.
        medicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_textview, medicines) {

            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // Rows whose medicinal type matches string32 get a short name and quantity line
                // here, so every row in a mixed list is filled in.
                if (!PrintPreviewPopup.this.getContext().getString(R.string.string32).equals(item.getMedicinalType())) {
                    // The row reads: name, a space, the equivalent run through MoneyFormatter,
                    // "/", the weight unit, a comma, then the count with the sale unit appended
                    // directly and no space.
                    helper.setText(R.id.tv_medic_content, new StringBuffer()
                            .append(item.getMedicinalName())
                            .append(" ")
                            .append(MoneyFormatter.format(item.getEquivalent()))
                            .append("/")
                            .append(item.getWeightUnit())
                            .append(",")
                            .append(item.getMedicineCount() + item.getSaleUnit()));
                } else {
                    helper.setText(R.id.tv_medic_content, new StringBuffer()
                            .append(item.getMedicinalName())
                            .append(",")
                            .append(item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "盒" : item.getSaleUnit())));
                }
            }
        };
        this.patentMedicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_medicen_zxcy_textview, medicines) {

            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                // This is the mirror of the other adapter: string32 rows are filled in with spec
                // and manufacturer on their own indented lines and "未知" where either is empty;
                // other rows get the plain dose line.
                if (PrintPreviewPopup.this.getContext().getString(R.string.string32).equals(item.getMedicinalType())) {
                    helper.setText(R.id.tv_medic_content, new StringBuffer()
                            .append(item.getMedicinalName())
                            .append("\n")
                            .append("    规格: " + (TextUtils.isEmpty(item.getSpec()) ? "未知" : item.getSpec()))
                            .append("\n")
                            .append("    厂家: " + (TextUtils.isEmpty(item.getManufacturer()) ? "未知" : item.getManufacturer())));
                    // In this layout the quantity goes into its own tv_medic_num view, with the
                    // same 盒 fallback when the sale unit is empty.
                    helper.setText(R.id.tv_medic_num, item.getMedicineTotalSale() + (TextUtils.isEmpty(item.getSaleUnit()) ? "盒" : item.getSaleUnit()));
                } else {
                    helper.setText(R.id.tv_medic_content, new StringBuffer()
                            .append(item.getMedicinalName())
                            .append(" ")
                            .append(MoneyFormatter.format(item.getEquivalent()))
                            .append("/")
                            .append(item.getWeightUnit()));
                    // Count and sale unit are concatenated here without the empty-unit fallback
                    // used in the branch above.
                    helper.setText(R.id.tv_medic_num, item.getMedicineCount() + item.getSaleUnit());
                }
            }
        };
        // The layout is chosen from item 0 only. A list that starts with a string32 item gets one
        // column with patentMedicineAdapter and a hidden dose count. Any other first item gets two
        // columns with medicineAdapter. A null or empty list gets a plain vertical list. For
        // example, a list of one string32 item followed by one other item uses one column, and the
        // second row is filled by the else branch of patentMedicineAdapter.
        if (medicines != null && medicines.size() > 0) {
            if (getContext().getString(R.string.string32).equals(medicines.get(0).getMedicinalType())) {
                tv_print_jishu.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = new FullyGridLayoutManager(getContext(), 1);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(patentMedicineAdapter);
            } else {
                LinearLayoutManager linearLayoutManager = new FullyGridLayoutManager(getContext(), 2);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(medicineAdapter);
            }
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(medicineAdapter);
        }

        // The dose count is set even when the view was hidden above, so making it visible later
        // would show a filled value.
        tv_print_jishu.setText("剂数: " + recordInfo.getSaleTotal());
        // Drug fee and total both read getTotalPrice, so these two lines always show the same
        // amount.
        mTv_yifang_yaofei.setText("药费: " + recordInfo.getTotalPrice() + " 元");
        tv_print_zongji.setText("总计: " + recordInfo.getTotalPrice() + " 元");
        tv_print_yishixm.setText("医师: " + recordInfo.getCreateUserName());
        tv_print_dizhi.setText("地址: " + UserManager.getInstance().getUserInfo().getAddress());
        tv_print_dianhua.setText("电话: " + UserManager.getInstance().getUserInfo().getPhone());
        // The timestamp records when the popup was built, not when printing happens, formatted as
        // yyyy-MM-dd HH:mm:ss in the device's default locale.
        tv_print_dayinsj.setText("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
    }

    //将位图转换为打印数据并发送给打印机
    public void scanQrCode(Bitmap bitmap) {
        // The raw list holds at most one byte array. If building throws, the trace is printed and
        // an empty list is still handed to the print manager below.
        ArrayList list = new ArrayList<>();
        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 255);
            builder.printBitmap(bitmap);
            list.add(builder.takeBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BluetoothPrintManager.getInstance(getContext().getApplicationContext()).addDataList(list);
    }


    public void refreshData() {

    }

    @Override
    public Animation onCreateShowAnimation() {
        // The popup slides in as the vertical offset goes from 1.0 to 0.0 over 500 ms; the dismiss
        // animation runs the same range in reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override

    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_print_preview);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only code 509 is acted on, and only while the popup is showing. It then calls
        // refreshData and answers by posting an EventCenter with code 510. A null event and all
        // other codes are ignored.
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 509:
                    if (!isShowing()) {
                        return;
                    }
                    refreshData();
                    CommonUtils.postEvent(new EventCenter(510));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Tracker.onClick runs before this guard, so clicks dropped as too fast are still
        // recorded.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_print) {
            Bitmap bitmap = ScreenshotUtils.captureScrollView(sv_print_content);
            // A null capture skips printing without any message. Otherwise the bitmap is saved to
            // a file, and that file goes to the print plugin together with the context stored at
            // construction. The popup stays open after printing; only the cancel view closes it.
            if (bitmap != null) {
                File rimpFile = PrintHelper.saveBitmap(bitmap);
                PrintHelper.openPrintPlugin(context, rimpFile);
            }
        } else if (id == R.id.tv_print_quxiao) {
            dismiss();
        }
    }
}
