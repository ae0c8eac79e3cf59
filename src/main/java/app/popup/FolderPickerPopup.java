/*
 * Drops a list of folder names down from above and reports the chosen one. The popup is sized
 * wrap-content, then widened to the screen width, and the list is fixed at 30% of screen height; a
 * tap outside or on the root view closes it. Tapping a row records it as selectedFolder at once.
 * After 360 ms the list is redrawn, the listener is called and the popup dismisses. The row binder
 * marks the row whose text equals selectedFolder with the main color and a visible check icon.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.CommonUtils;
import app.util3.DensityUtils;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import widget.ColorDividerDecoration;

public class FolderPickerPopup extends BasePopupWindow implements View.OnClickListener {

    private BaseAdapter adapter;
    private List<String> folders = new ArrayList<>();
    private RecyclerView folderList;
    private String selectedFolder;
    private Context context;

    public FolderPickerPopup(Context context) {
        // Width is replaced by the screen width right after. Background alignment, clipping to the
        // screen and outside-touch dismissal are all set before the views are built.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        initViews();
    }

    /**
     * Refills the list the adapter holds instead of replacing it, then redraws.
     */
    public void setFolders(List<String> result) {
        folders.clear();
        folders.addAll(result);
        adapter.notifyDataSetChanged();
    }

    public void initViews() {
        adapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select_center, folders) {
            @Override
            public void convert(BaseViewHolder helper, String item) {


                TextView folder_name = helper.getView(R.id.tv_num);
                folder_name.setText(item);

                // A null selectedFolder matches no row, so every row gets the plain color and a
                // hidden check icon.
                if (item.equals(selectedFolder)) {
                    folder_name.setTextColor(CommonUtils.getColorById(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    folder_name.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The parameters are final so the delayed Runnable can use them. The position
                // passed to the listener is the one tapped, not re-read after the delay.
                selectedFolder = (String) adapter.getItem(position);
                // Posted on the list view's queue, so the redraw, callback and dismiss all run on
                // the UI thread 360 ms after the tap.
                folderList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onFolderSelected(position, selectedFolder);
                        }
                        dismiss();
                    }
                }, 360);
            }
        });
        folderList = (RecyclerView) findViewById(R.id.folder_list);
        // The list's layout params are changed in place to 30% of the screen height, e.g. 600 px
        // on a 2000 px screen. The int cast drops any fraction.
        ViewGroup.LayoutParams layoutParams = folderList.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int folderListHeight = (int) (0.3 * screenHeight);
        layoutParams.height = folderListHeight;
        folderList.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        folderList.setLayoutManager(new LinearLayoutManager(context));
        folderList.setAdapter(adapter);
        findViewById(R.id.rootView).setOnClickListener(this);
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(int position, String newName);
    }

    private OnFolderSelectListener listener;

    public void setSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the name; rows pick it up the next time they are bound, for example after
     * setFolders.
     */
    public void setSelectedFolder(String selectedFolder) {
        this.selectedFolder = selectedFolder;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to Tracker before handling it; only the rootView id dismisses.
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.rootView) {
            dismiss();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.picture_window_folder);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Slides the popup up by 350 dp over 450 ms. With tension -4, the Android overshoot
        // formula (t-1)²((tension+1)(t-1)+tension)+1 dips to about -0.05 near one ninth of the
        // way, so the popup first moves slightly down before rising.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0F, 0.0F, (float) -DensityUtils.dp2px(getContext(), 350f));
        animation.setDuration(450L);
        animation.setInterpolator(new OvershootInterpolator(-4.0f));
        return animation;
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Slides down from 350 dp above to its resting place in 450 ms. Tension 1 carries it
        // slightly past rest before it settles.
        TranslateAnimation animation = new TranslateAnimation(0f, 0F, (float) -DensityUtils.dp2px(getContext(), 350f), 0.0F);
        animation.setDuration(450L);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }


}
