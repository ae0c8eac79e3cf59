/*
 * Shows a financial summary for the current month, for one clinic or for all of them. launch
 * passes only the shop's org name. init finds the views, sets the title and calls loadReport,
 * which sends a monthly query. When the response arrives, loadReport sums every returned row into
 * nine totals and writes them as one multi-line text. Nothing is cached, so each init triggers a
 * fresh request.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.zhenlian.module.working.bean.ClinicFinancialBean;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;

import http.HttpCallback;

import java.util.List;

/**
 * @类名称: ClinicReportFormsActivity
 * @类描述: 诊所对账报表：本月的收款、欠款、退款、减免与药品成本利润；没有传入分店时为全部诊所的合计
 */
public class ClinicReportFormsActivity extends BaseActivity {
    public TextView tv_title;
    public TextView tv_time;
    public TextView tv_content;
    /**
     * Null or empty when the intent carries no name; the title then falls back, and the query's
     * keyWord is that same value.
     */
    public String orgName;

    //启动方法
    public static void launch(Activity context, RetailShopResultBean.ListBean shop) {
        // shop must be non-null; only its org name goes into the intent.
        Intent starter = new Intent(context, ClinicReportFormsActivity.class);
        starter.putExtra("orgName", shop.getOrgName());
        context.startActivity(starter);
    }

    @Override
    public void init() {
        // Views are found before loadReport so the callback has tv_time and tv_content to write
        // into.
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        tv_content = findViewById(R.id.tv_content);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orgName = getIntent().getStringExtra("orgName");
        tv_title.setText(TextUtils.isEmpty(orgName) ? "对账报表" : orgName);
        loadReport();
    }

    public void loadReport() {
        // Current month as yyyy-MM, shown as the period and used as the prefix of both query
        // bounds.
        String month = CommonUtils.formatTime("yyyy-MM", System.currentTimeMillis());
        tv_time.setText(month);
        BodyParameterClinicFinancial body = new BodyParameterClinicFinancial();
        // 月报，与财务统计的月份范围相同
        body.type = "2";
        body.keyWord = orgName;
        // The range starts at the first second after midnight on day 01 of that month.
        body.startTime = month + "-01 00:00:01";
        body.endTime = month + "-31 23:59:59";
        ApiClient.getInstance().listClinicFinancial(2, body, new HttpCallback<List<ClinicFinancialBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ClinicFinancialBean> list) {
                // Every total starts at 0, so a null or empty list shows all zeros.
                double pay = 0, arrears = 0, refund = 0, derate = 0, medicine = 0, cost = 0, profit = 0, other = 0, sell = 0;
                if (list != null) {
                    // Rows are summed field by field: two rows paying 100.5 and 50 give a pay
                    // total of 150.5 before formatting.
                    for (ClinicFinancialBean b : list) {
                        pay += b.getPayMoney();
                        arrears += b.getArrearsMoney();
                        refund += b.getRefundMoney();
                        derate += b.getDerateMoney();
                        medicine += b.getMedicineMoney();
                        cost += b.getMedicineCost();
                        profit += b.getMedicineProfit();
                        other += b.getOtherMoney();
                        sell += b.getSellDrugsMoney();
                    }
                }
                // Each line ends with a newline except the last, so no blank line trails the text.
                StringBuilder sb = new StringBuilder();
                sb.append("实收金额：￥").append(MoneyFormatter.format(pay)).append('\n');
                sb.append("欠款金额：￥").append(MoneyFormatter.format(arrears)).append('\n');
                sb.append("退款金额：￥").append(MoneyFormatter.format(refund)).append('\n');
                sb.append("减免金额：￥").append(MoneyFormatter.format(derate)).append('\n');
                sb.append("药品金额：￥").append(MoneyFormatter.format(medicine)).append('\n');
                sb.append("药品成本：￥").append(MoneyFormatter.format(cost)).append('\n');
                sb.append("药品利润：￥").append(MoneyFormatter.format(profit)).append('\n');
                sb.append("售药金额：￥").append(MoneyFormatter.format(sell)).append('\n');
                sb.append("其他收入：￥").append(MoneyFormatter.format(other));
                tv_content.setText(sb.toString());
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_clinic_report_forms;
    }
}
