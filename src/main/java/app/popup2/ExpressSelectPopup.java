/*
 * Shows a centered popup listing courier options, with scale animations on open and close. setData
 * replaces the adapter's list, selectPosition marks a row programmatically, and a click on a row's
 * child view marks that row in the adapter and reports the position and entity to the registered
 * listener. The adapter owns the selection state; the popup does not keep a copy of it.
 */
package app.popup2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.my.adapter.SelectExpressAdapter;
import com.lanvilix.zhenlian.module.my.bean.ExpressNetEntity;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ExpressSelectPopup extends BasePopupWindow implements View.OnClickListener {

    /**
     * Holds the list of express entries from the layout inflated by onCreateContentView.
     */
    private RecyclerView recyclerView;
    private SelectExpressAdapter adapter;
    /**
     * Listener is optional; selection callbacks are skipped while it is null.
     */
    private  OnExpressSelectListener listener;
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.select_express_layout);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    public ExpressSelectPopup(Context context) {
        super(context);
        // context is stored before initView because the layout manager is built from it.
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        initView();
    }
    private Context context;
    private void initView() {
        recyclerView = findViewById(R.id.ex_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; rows appear only after setData is called.
        adapter = new SelectExpressAdapter(R.layout.item_select_express,null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The callback's adapter parameter hides the field, so the field is reached through
        // ExpressSelectPopup.this.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //选择后仅仅是动态修改item
                ExpressSelectPopup.this.adapter.setSelectedPosition(position);
                // The row's entity is read from the adapter's current data at the clicked
                // position.
                ExpressNetEntity currentData = (ExpressNetEntity) adapter.getData().get(position);
                if (listener!=null) listener.onExpressSelected(position,currentData);
            }
        });
    }
    /**
     * Replaces the whole list rather than appending to it.
     */
    public void setData(List<ExpressNetEntity> data){
        adapter.setNewData(data);
    }

    public void setListener(OnExpressSelectListener listener) {
        this.listener = listener;
    }
    /**
     * Index is passed to the adapter as is, with no bounds check here.
     */
    public void selectPosition(int index) {
        adapter.setSelectedPosition(index);
    }


    public interface OnExpressSelectListener{
        void onExpressSelected(int pos, ExpressNetEntity item);
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the analytics tracker.
        Tracker.onClick(v);
    }
}
