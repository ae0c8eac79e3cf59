/*
 * Keeps the shared list of nearby orders in a lazily created singleton and announces each pushed
 * order by speech while active. The order screen calls init, then resume and pause as it comes and
 * goes, and release on exit. setOrders replaces the whole list, while addOrder puts a new order
 * first.
 */
package app.util3;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.zhenlian.user.taxi.bean.OrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 听单：保存附近的订单；接单页在前台时把新推来的订单用语音播报出来
 */
public class OrderHelper {

    private static OrderHelper instance;

    private final List<OrderInfo> orders = new ArrayList<>();
    private boolean active;

    private OrderHelper() {
    }

    public static synchronized OrderHelper getInstance() {
        if (instance == null) {
            instance = new OrderHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        // 先建好语音引擎，第一单到来时才能播报
        TextToSpeechHelper.getInstance();
        orders.clear();
        active = true;
    }

    public void resume() {
        active = true;
    }

    public void pause() {
        active = false;
    }

    public void release() {
        active = false;
        orders.clear();
    }

    public void clearOrders() {
        orders.clear();
    }

    public void setOrders(List<OrderInfo> list) {
        orders.clear();
        if (list != null) {
            orders.addAll(list);
        }
    }

    public void addOrder(OrderInfo order) {
        // The order is stored even while paused; only the announcement depends on active.
        orders.add(0, order);
        if (active) {
            String hint = CommonUtils.getOrderHint(order);
            if (!TextUtils.isEmpty(order.getPlaceStart())) {
                // The starting place is appended after a Chinese comma when present.
                hint = hint + "，" + order.getPlaceStart();
            }
            TextToSpeechHelper.getInstance().speak(hint);
        }
    }
}
