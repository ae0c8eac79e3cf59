/*
 * Lets the user ask for a cash withdrawal from their wallet to one of their bound bank cards. init
 * sets the title, the loading dialog and the rule text, then loadBankCards fills the card spinner
 * from the cached user profile and asks the server for the withdrawable amounts. The returned
 * CashInfo is kept in cashInfo, and onViewClicked will not submit while it is missing. The spinner
 * position is kept in selectedCardIndex and indexes bankCards directly. A submit checks the amount
 * and the card list, shows a blocking dialog and posts the application.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.CashInfo;
import com.lanvilix.zhenlian.utils.http.WebActivity;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;
import user.UserManager;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

public class CashWithdrawalsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.et_money)
    public EditText mEtMoney;
    @BindView(R.id.sp_card)
    public Spinner mSpCard;
    @BindView(R.id.tv_balance)
    public TextView mTvBalance;
    @BindView(R.id.tv_withdrawal)
    public TextView mTvWithdrawal;
    @BindView(R.id.cash_rule)
    public TextView mCashRule;
    @BindView(R.id.audit_confirm)
    public Button mAuditConfirm;

    private ApiClient walletService;
    /**
     * Cards from the cached user profile, in the same order as the spinner labels, so a spinner
     * position is also an index into this list.
     */
    private List<BankCard> bankCards;
    /**
     * Starts at 0, which matches the spinner's first item before any selection callback fires.
     */
    private int selectedCardIndex = 0;
    /**
     * Stays null until the cash info request returns data, and onViewClicked refuses to submit
     * while it is null.
     */
    private CashInfo cashInfo;
    private MaterialDialog loadingDialog;


    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.money_cash));
        walletService = ApiClient.getInstance();
        // Built once and reused for every submission.
        loadingDialog = CommonUtils.buildLoadingDialog(this, R.string.money_cash, R.string.please_wait);
        setupCashRule();
        loadBankCards();
    }


    public void loadBankCards(){
        // Read from the locally held user info rather than fetched, so the list is the profile as
        // it was last loaded.
        bankCards = UserManager.getInstance().getUserInfo().getUserBalance().getUserBankCardList();
        ArrayAdapter<String> adapter;
        List <String> cardString=new ArrayList<>();
        StringBuilder stringBuilder=new StringBuilder();
        for (BankCard card:bankCards){
            String cardId = card.getBankCardId();
            // 银行名 + 卡号后四位
            stringBuilder.append(card.getBankName());
            stringBuilder.append(" ");
            // Keeps the last four characters, so each card id must be at least four characters
            // long; a card whose id ends in 6789 shows as its bank name followed by " 6789".
            stringBuilder.append(cardId.substring(cardId.length()-4,cardId.length()));
            cardString.add(stringBuilder.toString());
            // Clearing the shared builder stops each label from carrying the previous card's text.
            stringBuilder.delete(0,stringBuilder.length());
        }
        adapter=new ArrayAdapter<>(this, R.layout.card_spinner_item, cardString);
        mSpCard.setAdapter(adapter);
        mSpCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Tracker.onItemSelected(adapterView, view, position, id);
                selectedCardIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        walletService.loadCashInfo(new HttpCallback<CashInfo>(this) {
            @Override
            public void onHandleSuccess(CashInfo data) {
                showCashInfo(data);
            }

            @Override
            public void onSuccessError(BaseEntity<CashInfo> info) {
                // An error code of -1 still carries a CashInfo, which is shown, but amount entry
                // and submit are switched off; this override does nothing for any other code, so
                // cashInfo stays null and submit shows the data error toast.
                if (info.getErrorCode() == -1) {
                    mEtMoney.setEnabled(false);
                    mAuditConfirm.setEnabled(false);
                    showCashInfo(info.getResult());
                }
            }
        });

    }

    public void setupCashRule() {
        // The plain rule text goes in first, and the clickable terms text is appended after it so
        // that only the appended part reacts to taps.
        mCashRule.setText(CommonUtils.getStringById(this, R.string.cash_withdraws_rules));

        SpannableString spannableString = new SpannableString(CommonUtils.getStringById(this, R.string.cash_withdraws_rules2));
        // The span covers the whole appended string, so a tap anywhere on it opens the terms page
        // through WebActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //查看条款
                startActivity(WebActivity.newIntent(CashWithdrawalsActivity.this, 8));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the normal content colour with no underline, so it reads like
                // the rest of the rule text.
                ds.setColor(CommonUtils.getColorById(CashWithdrawalsActivity.this, R.color.default_content_color));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Passing true for dip makes the size 13 density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hides the background tint that a pressed ClickableSpan would otherwise get.
        mCashRule.setHighlightColor(Color.TRANSPARENT);
        mCashRule.append(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        mCashRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showCashInfo(CashInfo data) {
        cashInfo = data;

        // Both labels are filled from the same CashInfo that onViewClicked later checks against.
        mTvBalance.setText("可提现余额¥" + CommonUtils.sumDecimals(data.getGetMoneyTotal()));
        mTvWithdrawal.setText("本次可提现余额¥" + CommonUtils.sumDecimals(data.getCurreGetMoney()));
    }

    @OnClick(R.id.audit_confirm)
    public void onViewClicked() {
        if (cashInfo == null) {
            ToastUtils.showShortTextToast(this, R.string.date_error_exit);
            return;
        }

        int money_value = 0;
        String money = mEtMoney.getText().toString();
        try {
            // Only whole numbers parse; an empty field or a value such as 12.5 throws
            // NumberFormatException and ends in the catch below with the empty-amount toast.
            money_value = Integer.parseInt(money);

            // The limit is checked before zero: with a limit of 150, entering 200 gives the
            // maximum-amount toast and entering 0 gives the empty-amount toast.
            if(money_value>CommonUtils.sumDecimals(cashInfo.getUserGetingMoney())){
                ToastUtils.showShortTextToast(this, R.string.getting_money_max);
                return;
            }
            if (money_value == 0) {
                ToastUtils.showShortTextToast(this, R.string.warn_cash_null);
                return;
            }
        } catch (Exception e) {
            ToastUtils.showShortTextToast(this, R.string.warn_cash_null);
            return;
        }

        // Cards are checked only after the amount passes, so a bad amount is reported first.
        if (bankCards.isEmpty()) {
            ToastUtils.showShortTextToast(this, "请先绑定银行卡");
            return;
        }
        // Shown before the request goes out; onEndNetwork dismisses it when the call ends.
        loadingDialog.show();
        // A user with no cards is stopped above, so the selected index always has a card here.
        walletService.applyCashWithdrawal(money_value,bankCards.get(selectedCardIndex).getBankCardId(), new HttpCallback<String>(this) {
            @Override
            public void onEndNetwork() {
                loadingDialog.dismiss();
            }

            @Override
            public void onHandleSuccess(String data) {
                ToastUtils.showShortTextToast(CashWithdrawalsActivity.this, "提现申请已提交");
            }
        });
    }

    @Override
    public int getView() {
        return R.layout.activity_cash_withdrawals;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

}
