/*
 * A bottom-sliding popup where the user picks an invoice type (index 0 normal, 1 special, 2 none),
 * fills in or picks saved company billing details, and submits them. The constructor wires the
 * views and both lists, then fetches saved invoices from ApiClient into per-type caches. Picking a
 * type shows that type's form fields and cached history, and resets currentInvoice. Picking a
 * history row points currentInvoice at that saved record. Confirm checks the form for the chosen
 * type, saves through ApiClient and passes the saved bean to the listener, or passes null at once
 * for type 2.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.InvoiceBean;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import util.ToastUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import razerdp.basepopup.BasePopupWindow;

public class InvoiceSelectPopup extends BasePopupWindow {

    /**
     * Number of grid columns in the type picker; the type picker's three entries fit in one row.
     */
    public int spanCount = 4;
    public BaseAdapter typeAdapter;
    public List<FunctionBean> typeItems = new ArrayList<>();
    public FunctionBean selectedType = null;
    /**
     * Starts at 2, the no-invoice entry, which matches the form and history views that initViews
     * hides.
     */
    public int selectedTypeIndex = 2;
    /**
     * Backing list owned by historyAdapter; reloadHistory replaces its contents in place so the
     * adapter keeps the same list reference.
     */
    public List<InvoiceBean> displayedInvoices = new ArrayList<>();
    public List<InvoiceBean> normalInvoices = new ArrayList<>();
    public List<InvoiceBean> specialInvoices = new ArrayList<>();
    public BaseAdapter historyAdapter;
    /**
     * -1 means no history row is highlighted, because no adapter position equals it; reloadHistory
     * resets it on every type change.
     */
    public int selectedHistoryIndex = -1;
    /**
     * Holds the bean being edited and later submitted. After a history pick it is the very object
     * stored in the cached lists, so field changes made here also change the cached entry.
     */
    public InvoiceBean currentInvoice = null;
    public Context context;
    private ImageView closeIcon;
    private RecyclerView typeList;
    private LinearLayout billLayout;
    private LinearLayout proBillLayout;
    private LinearLayout commonBillLayout;
    private TextView confirmText;
    private EditText companyNameEdit;
    private EditText taxpayerNumEdit;
    private EditText companyAddressEdit;
    private EditText companyPhoneEdit;
    private EditText depositBankEdit;
    private EditText bankAccountEdit;
    private TextView historyTitle;
    private RecyclerView historyList;
    private TextView starCompanyNum;
    private TextView starDepositBank;
    private TextView starBankAccount;
    public OnInvoiceSelectListener listener;

    /**
     * The order matters: initViews must run before initHistoryAdapter, which uses historyList.
     * loadInvoices starts an async request whose result only reaches the screen on the next type
     * pick.
     */
    public InvoiceSelectPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
        initHistoryAdapter();
        loadInvoices();
    }

    /**
     * Looks up every view, hides all form and history sections for the default type 2, and
     * attaches the listeners for the name field, close, confirm and type picking.
     */
    private void initViews() {
        confirmText = findViewById(R.id.tv_confirm);
        closeIcon = findViewById(R.id.iv_close);
        billLayout = findViewById(R.id.ll_bill);
        proBillLayout = findViewById(R.id.ll_bill_pro);
        commonBillLayout = findViewById(R.id.ll_bill_common);
        companyNameEdit = findViewById(R.id.et_company_name);
        taxpayerNumEdit = findViewById(R.id.et_company_num);
        companyAddressEdit = findViewById(R.id.et_company_address);
        companyPhoneEdit = findViewById(R.id.et_company_phone);
        depositBankEdit = findViewById(R.id.et_deposit_bank);
        bankAccountEdit = findViewById(R.id.et_bank_account);
        historyTitle = findViewById(R.id.tv_history);
        starCompanyNum = findViewById(R.id.tv_star_company_num);
        starDepositBank = findViewById(R.id.tv_star_deposit_bank);
        starBankAccount = findViewById(R.id.tv_star_bank_account);
        historyList = findViewById(R.id.rv_history);
        historyTitle.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        billLayout.setVisibility(View.GONE);
        commonBillLayout.setVisibility(View.GONE);
        proBillLayout.setVisibility(View.GONE);
        // Only afterTextChanged does work. When fillForm writes the same company name back, the
        // text matches, so the id is kept. Typing "AB" over a saved "A" sets the id to null on
        // that bean.
        companyNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A changed company name no longer refers to the saved invoice record
                if (currentInvoice != null && !TextUtils.isEmpty(currentInvoice.getCompany()) && !currentInvoice.getCompany().equals(editable.toString())) {
                    currentInvoice.setId(null);
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                confirmSelection();
            }
        });
        // FullyGridLayoutManager extends LinearLayoutManager here, so it can be held in that type
        // and cast back to set vertical orientation.
        typeList = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager typeLayoutManager = new FullyGridLayoutManager(context, spanCount);
        ((FullyGridLayoutManager) typeLayoutManager).setOrientation(OrientationHelper.VERTICAL);
        typeList.setLayoutManager(typeLayoutManager);
        // The second constructor argument matches each item's position, so list position,
        // selectedTypeIndex and the invoice type sent to the server all use 0, 1 and 2.
        typeItems.add(new FunctionBean("普通发票", 0));
        typeItems.add(new FunctionBean("专用发票", 1));
        typeItems.add(new FunctionBean("不需要", 2));
        typeAdapter = new BaseAdapter<FunctionBean, BaseViewHolder>(R.layout.item_textview_select, typeItems) {
            @Override
            public void convert(BaseViewHolder holder, FunctionBean item) {
                TextView itemTextView = holder.getView(R.id.tv_num);
                itemTextView.setText(item.getName());
                // Compares the holder position with selectedTypeIndex, so any notifyDataSetChanged
                // repaints the highlight from that field alone.
                if (holder.getLayoutPosition() == selectedTypeIndex) {
                    itemTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    itemTextView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    itemTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    itemTextView.setBackgroundResource(R.drawable.bg_shape_gray_5);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        // A type click switches the visible form sections, reloads history, and replaces
        // currentInvoice with a fresh bean. Any details typed for the previous type are therefore
        // cleared by fillForm.
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectedTypeIndex = position;
                    selectedType = typeItems.get(position);
                    typeAdapter.notifyDataSetChanged();
                    // Type 0 shows only the common fields and hides the stars on bank fields,
                    // leaving them optional. Type 1 adds the pro section and marks the bank fields
                    // required. Type 2 hides the whole form.
                    if (selectedTypeIndex == 0) {
                        billLayout.setVisibility(View.VISIBLE);
                        commonBillLayout.setVisibility(View.VISIBLE);
                        proBillLayout.setVisibility(View.GONE);
                        starDepositBank.setVisibility(View.INVISIBLE);
                        starBankAccount.setVisibility(View.INVISIBLE);
                    } else if (selectedTypeIndex == 1) {
                        billLayout.setVisibility(View.VISIBLE);
                        commonBillLayout.setVisibility(View.VISIBLE);
                        proBillLayout.setVisibility(View.VISIBLE);
                        starDepositBank.setVisibility(View.VISIBLE);
                        starBankAccount.setVisibility(View.VISIBLE);
                    } else if (selectedTypeIndex == 2) {
                        billLayout.setVisibility(View.GONE);
                        commonBillLayout.setVisibility(View.GONE);
                        proBillLayout.setVisibility(View.GONE);
                    }
                    reloadHistory();
                    // A new normal invoice defaults to hasTaxpayNumber 1, so the taxpayer number
                    // stays required and its star stays visible.
                    currentInvoice = new InvoiceBean();
                    if (selectedTypeIndex == 0) {
                        currentInvoice.setHasTaxpayNumber(1);
                    }
                    // Writes the empty bean into every field. Fields hidden for the current type
                    // are cleared as well.
                    fillForm();
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, typeAdapter);
        typeList.setAdapter(typeAdapter);
    }

    private void initHistoryAdapter() {
        // Binds directly to displayedInvoices, which reloadHistory fills for the selected type.
        historyAdapter = new BaseAdapter<InvoiceBean, BaseViewHolder>(R.layout.item_textview_select, displayedInvoices) {
            @Override
            public void convert(BaseViewHolder holder, InvoiceBean item) {
                TextView itemTextView = holder.getView(R.id.tv_num);
                itemTextView.setGravity(Gravity.LEFT);
                // Shows the company name and taxpayer number joined with no separator.
                itemTextView.setText(item.getCompany() + item.getTaxpayerNumber());
                if (holder.getLayoutPosition() == selectedHistoryIndex) {
                    itemTextView.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    itemTextView.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                } else {
                    itemTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    itemTextView.setBackgroundResource(R.drawable.bg_shape_gray_5);
                }
                holder.addOnClickListener(R.id.ll_item_root);
            }
        };
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectedHistoryIndex = position;
                    // Takes the list object itself rather than a copy, so the later edits and
                    // setType in validateAndSubmit act on that cached bean.
                    currentInvoice = displayedInvoices.get(position);
                    historyAdapter.notifyDataSetChanged();
                    fillForm();
                }
            }
        });
        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyList.setAdapter(historyAdapter);
    }

    private void loadInvoices() {
        // The callback is built with the context cast to Activity, so this popup must be created
        // with an Activity context or the cast throws.
        ApiClient.getInstance().listInvoices(new HttpCallback<List<InvoiceBean>>((Activity) context) {
            @Override
            public void onHandleSuccess(List<InvoiceBean> invoiceBeans) {
                normalInvoices.clear();
                specialInvoices.clear();
                // Both caches are already cleared at this point, so a null or empty reply leaves
                // no history for either type. Beans with a type other than 0 or 1 are dropped.
                if (invoiceBeans == null || invoiceBeans.isEmpty()) {
                    return;
                }
                // Split saved invoices into normal (type 0) and special (type 1)
                for (InvoiceBean bean : invoiceBeans) {
                    if (bean.getType() == 0) {
                        normalInvoices.add(bean);
                    } else if (bean.getType() == 1) {
                        specialInvoices.add(bean);
                    }
                }
            }
        });
    }

    private void confirmSelection() {
        validateAndSubmit();
    }

    /**
     * Type 2 skips all checks and reports a null invoice. For types 0 and 1 each missing field
     * shows a toast and returns early. Fields already copied onto currentInvoice before that
     * return stay set on it.
     */
    private void validateAndSubmit() {
        if (selectedTypeIndex == 2) {
            currentInvoice = null;
            notifyListenerAndDismiss();
        } else {
            // Covers confirming without having picked a type, for example after setSelectedType,
            // when no bean has been created yet.
            if (currentInvoice == null) {
                currentInvoice = new InvoiceBean();
                if (selectedTypeIndex == 0) {
                    currentInvoice.setHasTaxpayNumber(1);
                }
            }
            currentInvoice.setType(selectedTypeIndex);
            String c_name = companyNameEdit.getText().toString();
            String c_deposit_bank = depositBankEdit.getText().toString();
            String bank_account = bankAccountEdit.getText().toString();
            // Bank fields are copied before any check, so a normal invoice keeps whatever the user
            // typed there even though they are optional for it.
            currentInvoice.setDepositBank(c_deposit_bank);
            currentInvoice.setBankAccount(bank_account);
            if ("".equals(c_name)) {
                ToastUtils.showShortTextToast(context, "请输入公司名称！");
                return;
            } else {
                currentInvoice.setCompany(c_name);
            }
            String c_number = taxpayerNumEdit.getText().toString();
            // The taxpayer number is optional only for a normal invoice whose hasTaxpayNumber is
            // 0. Example: type 0 with flag 0 skips the check; type 0 with flag 1, or any type 1,
            // requires it.
            boolean needCheckC_number = !(selectedTypeIndex == 0 && (currentInvoice.getHasTaxpayNumber() == 0));
            if (needCheckC_number) {
                if ("".equals(c_number)) {
                    ToastUtils.showShortTextToast(context, "请输入纳税人识别号！");
                    return;
                }
            }
            // Stored even when empty, which can only happen in the optional case above.
            currentInvoice.setTaxpayerNumber(c_number);
            // Only special invoices require address, phone, deposit bank and account. The phone
            // must also pass CommonUtils.isValidPhoneNumber before it is stored.
            if (selectedTypeIndex == 1) {
                String c_address = companyAddressEdit.getText().toString();
                if ("".equals(c_address)) {
                    ToastUtils.showShortTextToast(context, "请输入公司地址！");
                    return;
                } else {
                    currentInvoice.setAddress(c_address);
                }
                String c_phone = companyPhoneEdit.getText().toString();
                if ("".equals(c_phone)) {
                    ToastUtils.showShortTextToast(context, "请输入公司电话！");
                    return;
                }
                if (!CommonUtils.isValidPhoneNumber(c_phone)) {
                    ToastUtils.showShortTextToast(context, R.string.string9);
                    return;
                } else {
                    currentInvoice.setPhone(c_phone);
                }
                if ("".equals(c_deposit_bank)) {
                    ToastUtils.showShortTextToast(context, "请输入开户银行！");
                    return;
                }
                if ("".equals(bank_account)) {
                    ToastUtils.showShortTextToast(context, "请输入开户账号！");
                    return;
                }
            }
            // Reached only when every check for the chosen type has passed.
            submitInvoice();
        }
    }

    /**
     * Reports selectedTypeIndex together with currentInvoice, which is null for type 2 and the
     * server-returned bean after a save, and then closes the popup.
     */
    private void notifyListenerAndDismiss() {
        if (listener != null) {
            listener.onInvoiceSelected(selectedTypeIndex, currentInvoice);
        }
        dismiss();
    }

    /**
     * Hides the history, clears the highlight and shows only the cache matching the type. If that
     * cache is empty, or the type is 2, the views stay hidden and displayedInvoices keeps its old
     * rows unseen.
     */
    private void reloadHistory() {
        historyTitle.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        selectedHistoryIndex = -1;
        if (selectedTypeIndex == 0) {
            if (!normalInvoices.isEmpty()) {
                historyTitle.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
                displayedInvoices.clear();
                displayedInvoices.addAll(normalInvoices);
                historyAdapter.notifyDataSetChanged();
            }
        } else if (selectedTypeIndex == 1) {
            if (!specialInvoices.isEmpty()) {
                historyTitle.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.VISIBLE);
                displayedInvoices.clear();
                displayedInvoices.addAll(specialInvoices);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * setText on the company field runs the name watcher. Because currentInvoice already holds
     * that name, its id is not cleared here.
     */
    private void fillForm() {
        companyNameEdit.setText(currentInvoice.getCompany());
        taxpayerNumEdit.setText(currentInvoice.getTaxpayerNumber());
        companyAddressEdit.setText(currentInvoice.getAddress());
        companyPhoneEdit.setText(currentInvoice.getPhone());
        depositBankEdit.setText(currentInvoice.getDepositBank());
        bankAccountEdit.setText(currentInvoice.getBankAccount());
        starCompanyNum.setVisibility(View.VISIBLE);
        // The taxpayer star is hidden only for a normal invoice whose flag is 0, matching the rule
        // that skips the number check in validateAndSubmit.
        if (selectedTypeIndex == 0 && currentInvoice.getHasTaxpayNumber() == 0) {
            starCompanyNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a loading dialog, sends currentInvoice to the server, and on success hands the
     * returned bean on.
     */
    private void submitInvoice() {
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().saveInvoice(currentInvoice, new HttpCallback<InvoiceBean>((Activity) context) {
            @Override
            public void onHandleSuccess(InvoiceBean invoiceBean) {
                // The server's bean replaces the local one, so the listener receives whatever the
                // server returned, for example an assigned id.
                currentInvoice = invoiceBean;
                notifyListenerAndDismiss();
                // Refreshes both caches so later type picks show the record just saved.
                loadInvoices();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_alraria_select_bill);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides the content down out of view over 500 ms; the show animation below reverses it.
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    /**
     * Only repaints the type highlight from selectedTypeIndex; form visibility and history are not
     * changed.
     */
    public void refreshTypes() {
        typeAdapter.notifyDataSetChanged();
    }

    public void setListener(OnInvoiceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Sets which type is highlighted without running the click logic. Layout visibility, history
     * and currentInvoice stay as they were until the user taps a type.
     */
    public void setSelectedType(int typeIndex) {
        this.selectedTypeIndex = typeIndex;
        refreshTypes();
    }

    /**
     * Receives the chosen type index and either the saved invoice or null when type 2 was
     * confirmed.
     */
    public interface OnInvoiceSelectListener {
        void onInvoiceSelected(int typeIndex, InvoiceBean invoice);
    }
}
