/*
 * Shows a message screen with three category rows and a back control, and uses no presenter. A tap
 * on any of the three rows shows the same short toast, and back finishes the host activity.
 */
package alraria.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import mvp.BaseFragment2;
import org.greenrobot.eventbus.Subscribe;
import util.ToastUtils;

public class MessageFragment2 extends BaseFragment2 implements  View.OnClickListener{

    public TextView youhuiText;
    public TextView systemText;
    public TextView tradeText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    public void loadData(){

    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        youhuiText = rootView.findViewById(R.id.tv_youhui);
        systemText = rootView.findViewById(R.id.tv_system);
        tradeText = rootView.findViewById(R.id.tv_trade);
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker first; the three category ids all lead to the same
        // toast.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.cl_system:{
                ToastUtils.showShortTextToast(activity, "工程师正在加班开发中，敬请期待！");
                break;
            }
            case R.id.cl_youhui:{
                ToastUtils.showShortTextToast(activity, "工程师正在加班开发中，敬请期待！");
                break;
            }
            case R.id.cl_trade:{
                ToastUtils.showShortTextToast(activity, "工程师正在加班开发中，敬请期待！");
                break;
            }
            case R.id.back:{
                activity.finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Listeners are attached by container id looked up on the root view; the stored label
        // views get no listener of their own.
        getRootView().findViewById(R.id.cl_system).setOnClickListener(this);
        getRootView().findViewById(R.id.cl_youhui).setOnClickListener(this);
        getRootView().findViewById(R.id.cl_trade).setOnClickListener(this);
        getRootView().findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * No presenter is created, and nothing in this class calls getPresenter.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {

    }

}
