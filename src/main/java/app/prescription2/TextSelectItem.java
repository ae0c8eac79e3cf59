/*
 * Fragment that shows the item_textview layout on a gray_bg_t background, with the event bus off
 * and empty data and listener setup.
 */
package app.prescription2;

import com.lanvilix.yunzy.R;

import base.BaseFragment;

public class TextSelectItem extends BaseFragment {


    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_textview;
    }


    @Override
    public void initView() {
        this.getView().setBackgroundResource(R.color.gray_bg_t);
    }
}
