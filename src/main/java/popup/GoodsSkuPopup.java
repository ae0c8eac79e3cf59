/*
 * Bottom popup that lets the user choose how many of one goods item to buy. setGoods must run
 * before the buttons are used: it fills title, price, cover and quota text and resets the count to
 * 1. The count lives in buyCount and is mirrored in the edit field. checkBuyCount reads the field
 * and clamps buyCount to stock and quota, and each caller writes buyCount back. A valid confirm
 * dismisses the popup and posts the count on EventBus; setBuyNow only changes the confirm button's
 * text.
 */
package popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import org.greenrobot.eventbus.EventBus;

import app.util3.CommonUtils;
import razerdp.basepopup.BasePopupWindow;
import util.ToastUtils;

/**
 * 底部弹窗：药城商品选择购买数量（规格默认第一个），确认后发出 604 事件（AddCarBuyEventBean）
 */
public class GoodsSkuPopup extends BasePopupWindow implements View.OnClickListener {
    public int buyCount = 1;
    public boolean buyNow = false;
    public MedGoodsInfo goods;
    public Context context;
    private EditText numEdit;
    private TextView titleText, priceText, quotaText, checkText;
    private ImageView thumbImage;

    public GoodsSkuPopup(Context context) {
        // initViews relies on the content view from onCreateContentView being in place once super
        // returns.
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        thumbImage = findViewById(R.id.iv_thumb);
        titleText = findViewById(R.id.tv_title);
        priceText = findViewById(R.id.tv_price);
        quotaText = findViewById(R.id.tv_quota_count);
        checkText = findViewById(R.id.tv_check);
        numEdit = findViewById(R.id.tv_num);
        checkText.setOnClickListener(this);
        findViewById(R.id.tv_sub).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void setGoods(MedGoodsInfo goods) {
        this.goods = goods;
        // The title is the goods name and its display spec joined by a space.
        titleText.setText(goods.getGoodsName() + " " + goods.getAppShowSpec());
        priceText.setText(goods.getAppShowPrice());
        if (!TextUtils.isEmpty(goods.getCover())) {
            CommonUtils.loadCenterInsideImage(thumbImage, goods.getCover());
        }
        // A quota of 0 means no limit, and the quota line is then cleared.
        if (goods.getQuotaCount() != 0) {
            quotaText.setText(String.format("限购%s件", goods.getQuotaCount()));
        } else {
            quotaText.setText("");
        }
        // Each newly set goods item starts again from a count of 1.
        buyCount = 1;
        numEdit.setText(buyCount + "");
    }

    public void setBuyNow(boolean buyNow) {
        this.buyNow = buyNow;
        checkText.setText(buyNow ? "直接购买" : "加入购物车");
    }

    /**
     * 数量不能超过库存和限购（0为不限购）；超出时 buyCount 改为上限
     */
    private boolean checkBuyCount() {
        // Reads the edit field, so a number typed by hand is checked too.
        String num = numEdit.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showLongTextToast(context, "请输入购买数量！");
            return false;
        }
        buyCount = Integer.parseInt(num);
        // 0 or a negative number resets the count to 1 without a message.
        if (buyCount < 1) {
            buyCount = 1;
            return false;
        }
        // Example: with stock 5, the text 8 gives buyCount 5 and a toast; with stock 0,
        // Math.max(1, 0) gives 1.
        if (buyCount > goods.getAppShowStock()) {
            buyCount = Math.max(1, goods.getAppShowStock());
            ToastUtils.showLongTextToast(context, String.format("库存不足，最多只能购买%s件", goods.getAppShowStock()));
            return false;
        }
        // Checked after stock: with stock 5 and quota 3, the text 4 passes the stock test, then
        // buyCount becomes 3 with a toast.
        if (goods.getQuotaCount() != 0 && buyCount > goods.getQuotaCount()) {
            buyCount = goods.getQuotaCount();
            ToastUtils.showLongTextToast(context, String.format("本商品限购%s件", goods.getQuotaCount()));
            return false;
        }
        return true;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_goods_spec);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides in from 1.0 to 0.0 over 500 ms; dismissal runs the same path in reverse.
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
            case R.id.tv_check://加入购物车/直接购买
                if (!checkBuyCount()) {
                    // Writes the clamped count back so the user sees the allowed value.
                    numEdit.setText(buyCount + "");
                    return;
                }
                dismiss();
                // Event code 604 carries the chosen count; the other two constructor values are 0
                // here.
                EventBus.getDefault().post(new EventCenter<>(604, new AddCarBuyEventBean(0, buyCount, 0)));
                break;
            case R.id.tv_sub:
                // Decrementing stops at 1 and needs no stock check.
                if (buyCount > 1) {
                    buyCount--;
                    numEdit.setText(buyCount + "");
                }
                break;
            case R.id.tv_add:
                buyCount++;
                numEdit.setText(buyCount + "");
                // Increment first, then clamp: at quota 3 the count goes to 4, checkBuyCount sets
                // it back to 3 with a toast, and the field shows 3.
                checkBuyCount();
                numEdit.setText(buyCount + "");
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
