/*
 * Bottom sheet that lists the goods of one order. Each row shows a cover, name, unit price,
 * quantity, a joined line of activity names and, when present, a nested list of gifts. setGoods
 * copies the given goods into the list the adapter was built on, updates the item count header and
 * refreshes; it needs the views looked up in the constructor. The close icon and a touch outside
 * both dismiss.
 */
package popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.OrderGifViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsActivityInfo;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderResultBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;

public class OrderGoodsPopup extends BasePopupWindow {

    private RecyclerView recyclerView;
    private TextView countView;

    /**
     * This list is the adapter's data list; setGoods refills it in place rather than reassigning
     * it.
     */
    public List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> goods = new ArrayList<>();

    public BaseAdapter adapter;

    public Context context;

    public OrderGoodsPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(true);
        this.context = context;
        initViews();
    }

    private void initViews() {
        countView = findViewById(R.id.tv_num);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BaseAdapter<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean, OrderGifViewHolder>(R.layout.item_alraria_order_detail, goods){
            @Override
            public void convert(OrderGifViewHolder holder, AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean item) {

                // With no cover URL, no load is started.
                if (!TextUtils.isEmpty(item.getGoodsCover())) {
                    CommonUtils.loadCenterInsideImage((ImageView) holder.getView(R.id.iv_thumb), item.getGoodsCover());
                }
                //拼接活动信息
                StringBuffer sb = new StringBuffer();
                // Seckill activities are left out; every other name is followed by a full-width
                // comma.
                for (MedGoodsActivityInfo goodsActivityInfo : item.getActivityList()) {
                    if (!"SECKILL".equals(goodsActivityInfo.getAtype())) {
                        sb.append(goodsActivityInfo.getAppShowActiviyName());
                        sb.append("，");
                    }
                }
                //去掉最后一个字符"，"
                if (sb.length() > 0) {
                    holder.setText(R.id.tv_pack, sb.substring(0, sb.length() - 1));
                } else {
                    holder.setText(R.id.tv_pack, sb.toString());
                }

                holder.setText(R.id.tv_title, "" + item.getGoodsName());
                holder.setText(R.id.tv_price, "￥ " + item.getPurchasePrice());
                // String concatenation turns each value into text, e.g. a quantity of 2 shows as
                // "x2".
                holder.setText(R.id.tv_num, "x" + item.getNum());

                RecyclerView rvGift = holder.getView(R.id.rv_gift);
                // The gift list is shown and wired only when the item has gifts; otherwise it is
                // hidden, so no empty space remains.
                if (!item.getGiftDetailOrders().isEmpty()) {
                    rvGift.setVisibility(View.VISIBLE);
                    // The gift adapter comes from the holder, and the gifts are passed in through
                    // setGifts below.
                    rvGift.setAdapter(holder.getAdapter());
                    // The overridden default layout params make each gift row fill the list's
                    // width while wrapping its height.
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvGift.setLayoutManager(mLinearLayoutManager);
                    holder.setGifts(item.getGiftDetailOrders());
                } else {
                    rvGift.setVisibility(View.GONE);
                }

            }
        };

        recyclerView.setAdapter(adapter);
    }


    /**
     * The count header uses the incoming size, e.g. three goods show "共3件".
     */
    public void setGoods(List<AlraRiaOrderResultBean.OrdersBean.DetailOrdersBean> goods) {
        countView.setText("共"+goods.size()+"件");
        this.goods.clear();
        this.goods.addAll(goods);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_order_goods_detail);
    }
}
