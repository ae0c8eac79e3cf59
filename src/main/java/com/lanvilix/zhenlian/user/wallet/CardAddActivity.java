/*
 * Collects a bank card number, sends it through loadBankCard and, on success, appends the returned
 * card to the card list cached on the user's balance before closing. BankCardActivity reads that
 * cached list when it resumes. The name field is prefilled from the balance's real name, but only
 * the card number is sent. One loading dialog is built in init and reused by every request.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.user.wallet.bean.UserBalance;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

public class CardAddActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card)
    public EditText etCard;


    private ApiClient api;
    private MaterialDialog loadingDialog;

    @Override
    public int getView() {
        return R.layout.activity_card_add;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    public static MaterialDialog getLoadingDialog(CardAddActivity cardAddActivity) {
        return cardAddActivity.loadingDialog;
    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.add_card));
        etName.setText(UserManager.getInstance().getUserInfo().getUserBalance().getRealName());
        api = ApiClient.getInstance();
        // Must run in init before any click, since addCard shows this dialog without a null check.
        loadingDialog = CommonUtils.buildLoadingDialog(this, R.string.add_card, R.string.please_wait);
    }


    @Override
    public boolean onBackEvent() {
        // The first back press shows a warning toast, records the time and returns true; another
        // within 2000 ms returns false. Presses at 0 and 1500 ms give true then false; at 0 and
        // 2500 ms both give true.
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            return false;
        }
        mLastBackTime = System.currentTimeMillis();
        ToastUtils.showShortTextToast(this, R.string.warn_add_bank_finished);
        return true;
    }

    @OnClick(R.id.add_card)
    public void onViewClicked() {
        String card = etCard.getText().toString();
        // TextUtils.isEmpty catches null and empty text; spaces are not trimmed, so " " goes on to
        // addCard.
        if (TextUtils.isEmpty(card)) {
            ToastUtils.showShortTextToast(this, CommonUtils.getStringById(this, R.string.warn_card_number_null));
            return;
        }
        addCard(card);

    }

    public void addCard(String card) {
        loadingDialog.show();
        api.loadBankCard(card, new HttpCallback<BankCard>(this) {
            @Override
            public void onHandleSuccess(BankCard bankCard) {
                getLoadingDialog(CardAddActivity.this).dismiss();
                UserBalance userBalance = UserManager.getInstance().getUserInfo().getUserBalance();
                List<BankCard> userBankCardList = userBalance.getUserBankCardList();
                // A null cached list is replaced by a new one holding just this card; otherwise
                // the card is appended, so adding the same card twice keeps both entries.
                if (userBankCardList == null) {
                    userBankCardList = new ArrayList<>();
                    userBankCardList.add(bankCard);
                    userBalance.setUserBankCardList(userBankCardList);
                } else {
                    userBankCardList.add(bankCard);
                }
                // Closing after the update means the cached list has already changed when the
                // previous screen resumes.
                finish();
            }

            @Override
            public void onEndNetwork() {
                getLoadingDialog(CardAddActivity.this).dismiss();
            }
        });
    }
}
