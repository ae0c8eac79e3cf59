package ui.base;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * Description:扩展View的点击事件
 */
public interface ClickListenerView extends View.OnClickListener {

    /**
     * 通过id设置点击事件
     * @param ids id列表
     */
    void setClickIds(final @IdRes int... ids);

    /**
     * 通过View设置点击事件
     * @param views View列表
     */
    void setClickListeners(final View... views);

    /**
     * Every view wired by setClickIds or setClickListeners routes its clicks here.
     */
    @Override
    void onClick(View v);

    <V extends View> V findViewById(@IdRes int id);

}
