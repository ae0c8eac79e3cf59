/*
 * Popup for choosing a product SKU and a quantity before adding to the cart, buying directly or
 * paying with points. setGoods must run before setDirectBuy, because setDirectBuy reads the first
 * SKU of goods. The SKU list is shared with the adapter, whose selected position drives the price,
 * the image and the point-payment labels. The quantity lives in buyCount and checkBuyCount checks
 * it against stock and purchase quota. On confirmation the popup closes and posts an
 * AddCarBuyEventBean on the EventBus under code 604.
 */
package spec.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.shop.adapter.SelectSpecAdapter;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SkuSelectPopup extends BasePopupWindow implements View.OnClickListener {
    /**
     * Quantity mirrored in numEdit. It starts at 1 and checkBuyCount may clamp it.
     */
    public int buyCount = 1;
    private EditText numEdit;
    private TextView subText, checkText, titleText, priceText, vipPriceText, quotaText, integralText, buyIntegralLackText, addText, buyIntegralText;
    private RecyclerView specRecycler;
    private View rootView;
    private ImageView thumbImage;
    /**
     * Chooses the confirm label and whether the point-payment controls may appear. Set it through
     * setDirectBuy, since writing the field alone changes nothing on screen.
     */
    public boolean directBuy = false;
    public ShopRootBean.ListBean goods;
    public SelectSpecAdapter specAdapter;
    /**
     * The same list instance the adapter displays. setGoods refills it in place, so the adapter
     * sees the new items after notifyDataSetChanged.
     */
    public List<ShopRootBean.ListBean.TproductSkuListBean> skuList = new ArrayList<>();
    public Context context;

    public SkuSelectPopup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        specRecycler = findViewById(R.id.recyclerView);
        priceText = findViewById(R.id.tv_price);
        vipPriceText = findViewById(R.id.tv_vip_price);
        thumbImage = findViewById(R.id.iv_thumb);
        titleText = findViewById(R.id.tv_title);
        checkText = findViewById(R.id.tv_check);
        quotaText = findViewById(R.id.tv_quota_count);
        buyIntegralLackText = findViewById(R.id.tv_buy_integral_lack);
        buyIntegralText = findViewById(R.id.tv_buy_integral);
        integralText = findViewById(R.id.tv_integral);
        numEdit = findViewById(R.id.tv_num);
        subText = findViewById(R.id.tv_sub);
        addText = findViewById(R.id.tv_add);
        subText.setOnClickListener(this);
        addText.setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
        findViewById(R.id.tv_buy_integral).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        specAdapter = new SelectSpecAdapter(R.layout.item_popup_select_spec, skuList);
        specAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Order matters here. updatePrice may show the point-payment button, and
                // updateBuyIntegralVisibility then hides it if the balance is too low for the
                // current quantity.
                specAdapter.setSelectedPosition(position);
                updateImage(position);
                updatePrice(specAdapter.getItem(position));
                updateBuyIntegralVisibility();
            }
        });
        FlowLayoutManager manager = new FlowLayoutManager();
        specRecycler.setLayoutManager(manager);
        specRecycler.setAdapter(specAdapter);

    }

    private boolean checkBuyCount() {
        // Validates numEdit and syncs buyCount from it. On a limit breach it clamps buyCount to
        // the maximum but leaves numEdit unchanged, and returns false.
        String num = numEdit.getText().toString();
        if ("".equals(num)) {
            ToastUtils.showLongTextToast(context, "请输入购买数量！");
            return false;
        }
        buyCount = Integer.parseInt(num);
        if (buyCount < 1) {
            ToastUtils.showLongTextToast(context, "购买数量至少为1件！");
            return false;
        }
        // A stock of 0 skips the stock check.
        if (goods.getStock() != 0 && buyCount > goods.getStock()) {
            buyCount = goods.getStock();
            ToastUtils.showLongTextToast(context, String.format("库存不足，最多只能购买%s件", goods.getStock()));
            return false;
        }
        // Remaining quota is the quota minus earlier purchases. A quota of 5 with 2 already bought
        // allows 3, so an entry of 4 is clamped to 3. A quota of 0 skips this check.
        if (goods.getQuotaCount() != 0 && buyCount > goods.getQuotaCount() - goods.getOldPayCount()) {
            buyCount = goods.getQuotaCount() - goods.getOldPayCount();
            if (goods.getOldPayCount() != 0) {
                ToastUtils.showLongTextToast(context, String.format("本商品限购%s件,您之前已购买%s件", goods.getQuotaCount(), goods.getOldPayCount()));
            } else {
                ToastUtils.showLongTextToast(context, String.format("本商品限购%s件", goods.getQuotaCount()));
            }
            return false;
        }

        return true;
    }

    private void updateBuyIntegralVisibility() {
        // Uses the adapter's selected SKU, and the points needed are payIntegral times buyCount.
        // For example, 100 × 3 = 300 against a balance of 250 shows the shortage label. Either
        // label appears only in direct-buy mode, and SKUs with payIntegral 0 hide both.
        ShopRootBean.ListBean.TproductSkuListBean skuBean = specAdapter.getItem(specAdapter.getSelectedPosition());
        if (skuBean.getPayIntegral() != 0) {
            //积分足够的时候显示积分支付
            if (skuBean.getPayIntegral() * buyCount <= UserManager.getInstance().getUserInfo().getIntegral()) {
                if (directBuy) {
                    buyIntegralText.setVisibility(View.VISIBLE);
                } else {
                    buyIntegralText.setVisibility(View.GONE);
                }
                buyIntegralLackText.setVisibility(View.GONE);
            } else {
                if (directBuy) {
                    buyIntegralLackText.setVisibility(View.VISIBLE);
                } else {
                    buyIntegralLackText.setVisibility(View.GONE);
                }
                buyIntegralText.setVisibility(View.GONE);
            }
        } else {
            buyIntegralLackText.setVisibility(View.GONE);
            buyIntegralText.setVisibility(View.GONE);
        }
    }

    private void updatePrice(ShopRootBean.ListBean.TproductSkuListBean skuBean) {
        // Sets the prices and the points label. In direct-buy mode it shows the point-payment
        // button without checking the balance, so callers follow with updateBuyIntegralVisibility.
        priceText.setText("￥ " + skuBean.getPrice());
        vipPriceText.setText("￥ " + skuBean.getVipPrice());
        if (skuBean.getPayIntegral() != 0) {
            integralText.setText(skuBean.getPayIntegral() + "积分");
            if (directBuy) {
                buyIntegralText.setVisibility(View.VISIBLE);
            } else {
                buyIntegralText.setVisibility(View.GONE);
            }
        } else {
            integralText.setText("");
            buyIntegralText.setVisibility(View.GONE);
        }
    }

    private void updateImage(int position) {
        // Shows the first comma-separated URL of the SKU's picList, falling back to the product's.
        // When neither has one, the previous image stays.
        if (goods.getTproductSkuList() != null && position < goods.getTproductSkuList().size() && goods.getTproductSkuList().get(position).getPicList().length() > 0) {
            CommonUtils.loadCenterInsideImage(thumbImage, goods.getTproductSkuList().get(position).getPicList().split(",")[0]);
        } else if (!TextUtils.isEmpty(goods.getPicList())) {
            CommonUtils.loadCenterInsideImage(thumbImage, goods.getPicList().split(",")[0]);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public boolean getDirectBuy() {
        return directBuy;
    }

    public void setDirectBuy(boolean directBuy) {
        this.directBuy = directBuy;
        if (directBuy) {
            checkText.setText("直接购买");
        } else {
            checkText.setText("加入购物车");
        }
        // Reads the first SKU, so goods must already be set and hold at least one SKU. The prices
        // reflect that SKU, while the point-payment labels follow the adapter's selection.
        updatePrice(goods.getTproductSkuList().get(0));
        updateBuyIntegralVisibility();
    }

    public void setGoods(ShopRootBean.ListBean goods) {
        this.goods = goods;
        updateImage(0);
        // The quota line shows the limit, plus earlier purchases when there are any, only when a
        // quota is set.
        if (goods.getQuotaCount() != 0) {
            if (goods.getOldPayCount() != 0) {
                quotaText.setText(String.format("限购%s件,已购%s件", goods.getQuotaCount(), goods.getOldPayCount()));
            } else {
                quotaText.setText(String.format("限购%s件", goods.getQuotaCount()));
            }
        } else {
            quotaText.setText("");
        }
        titleText.setText(goods.getProductName());
        skuList.clear();
        skuList.addAll(goods.getTproductSkuList());
        specAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_goods_spec);
    }


    //动画设置
    @Override
    public Animation onCreateShowAnimation() {
        // Slides in vertically over 500 ms, and the dismiss animation reverses it.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.tv_check: {//加入购物车/直接购买
                // This button posts with first argument 0, and the points button posts with 1.
                // Both carry buyCount and the selected SKU position.
                if (!checkBuyCount()) return;
                dismiss();
                AddCarBuyEventBean addEventBean = new AddCarBuyEventBean(0, buyCount, specAdapter.getSelectedPosition());
                EventBus.getDefault().post(new EventCenter<>(604, addEventBean));
            }
            break;
            case R.id.tv_sub: {
                // Stops at 1 without validation. A decrement cannot break stock or quota limits,
                // so only the points labels need refreshing.
                if (buyCount == 1) {
                    return;
                }
                buyCount--;
                numEdit.setText(buyCount + "");
                updateBuyIntegralVisibility();
            }
            break;
            case R.id.tv_add: {
                buyCount++;
                numEdit.setText(buyCount + "");
                // 超出库存或限购时 buyCount 会被修正，随后刷新输入框
                checkBuyCount();
                numEdit.setText(buyCount + "");
                updateBuyIntegralVisibility();
            }
            break;
            case R.id.tv_buy_integral: {//积分购买
                if (!checkBuyCount()) return;
                dismiss();
                AddCarBuyEventBean buyEventBean = new AddCarBuyEventBean(1, buyCount, specAdapter.getSelectedPosition());
                EventBus.getDefault().post(new EventCenter<>(604, buyEventBean));
            }
            break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
