/*
 * Shows the user's bank cards in a vertical list and opens CardAddActivity from a toolbar menu
 * item. The adapter is given the bankCards field, and initView refreshes it by clearing and
 * refilling that same list: first from the card list cached on the user's balance, and only when
 * that is null from listBankCards. initView runs at the end of init and again in every onResume,
 * so cards that CardAddActivity appended to the cached list appear when this screen comes back.
 */
package com.lanvilix.zhenlian.user.wallet;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.CommonUtils;

import butterknife.BindView;

import user.UserManager;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.wallet.adapter.BankCardAdapter;
import com.lanvilix.zhenlian.user.wallet.bean.BankCard;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar toolBar;
    @BindView(R.id.bank_card)
    public RecyclerView recycle;

    private List<BankCard> bankCards = new ArrayList<>();
    private BankCardAdapter adapter;
    private ApiClient api;


    @Override
    public int getView() {
        return R.layout.activity_bank_card;
    }

    @Override
    public Toolbar getToolbar() {
        return toolBar;
    }

    /**
     * Static accessors through which the anonymous HTTP callback reaches the list and adapter of
     * the activity passed in.
     */
    public static List getBankCards(BankCardActivity bankCardActivity) {
       return bankCardActivity.bankCards;
    }

    public static BankCardAdapter getAdapter(BankCardActivity bankCardActivity) {
        return bankCardActivity.adapter;

    }

    @Override
    public void init() {
        tvTitle.setText(getResources().getString(R.string.money_bank_card));
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.to_add_card) {
                    startActivity(CardAddActivity.class);
                }
                // Returning false reports the menu click as not handled by this listener.
                return false;
            }
        });
        api = ApiClient.getInstance();
        // The list is created before the adapter receives it; later refreshes only clear and
        // refill it in place, never reassign the field.
        bankCards = new ArrayList<>();
        adapter = new BankCardAdapter( R.layout.bankcard_lv_item, bankCards);
        CommonUtils.setEmptyHotelView(this, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);
        initView();

    }

    public void initView(){
        bankCards.clear();
        // A non-null cached list, even an empty one, is used as is and no request is sent, so an
        // empty cache shows no cards.
        if(UserManager.getInstance().getUserInfo().getUserBalance().getUserBankCardList() != null){
            bankCards.addAll(UserManager.getInstance().getUserInfo().getUserBalance().getUserBankCardList());
            adapter.notifyDataSetChanged();
        }else{
            // The fetched list replaces the current contents but is not written back to the cached
            // balance, so each resume with a null cache fetches again.
            api.listBankCards(UserManager.getInstance().getUserInfo().getUserId(), new HttpCallback<List<BankCard>>(this) {
                @Override
                public void onHandleSuccess(List<BankCard> bankCardList) {
                    getBankCards(BankCardActivity.this).clear();
                    getBankCards(BankCardActivity.this).addAll(bankCardList);
                    getAdapter(BankCardActivity.this).notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on return from CardAddActivity, so a card it appended to the cached list shows
        // without a new request.
        initView();
    }
}
