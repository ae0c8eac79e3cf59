/*
 * Full-width drop-down filter for a price range. It offers preset ranges from a string array in a
 * four-column grid, plus two free inputs for a start and an end price. Presets and typed prices
 * exclude each other: picking a preset empties the inputs, and typing into either input clears the
 * preset. Confirm turns whichever is active into a ReqBodyMedFilter and passes it to the listener,
 * or passes null when neither is set; the clean action resets everything and also passes null. The
 * constructor binds views before building the list and then resets, so the popup opens with no
 * preset and empty inputs.
 */
package popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyMedFilter;
import com.lanvilix.zhenlian.module.my.adapter.StringSelectAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.util3.DensityUtils;

public class MedFilterPopup extends BasePopupWindow implements View.OnClickListener {

    private RecyclerView recyclerView;

    private TextView confirmView;

    private EditText startPriceInput;
    private EditText endPriceInput;

    public StringSelectAdapter adapter;

    public Context context;

    public List<String> priceOptions = new ArrayList<>();

    public int selectedIndex = 0;

    public OnFilterConfirmedListener listener;

    public MedFilterPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.context = context;
        // bindViews attaches priceWatcher, which is already set at this point because field
        // initializers run before the constructor body that follows super().
        bindViews();

        // Must follow bindViews, which sets recyclerView and the inputs used here; reset in turn
        // needs the adapter that this call creates.
        initPriceList();
        reset();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView0);
        confirmView = findViewById(R.id.tv_confirm);
        startPriceInput = findViewById(R.id.et_start_price);
        endPriceInput = findViewById(R.id.et_end_price);

        findViewById(R.id.tv_clean).setOnClickListener(this);
        confirmView.setOnClickListener(this);

        startPriceInput.addTextChangedListener(priceWatcher);
        endPriceInput.addTextChangedListener(priceWatcher);
    }

    private void initPriceList() {
        // Each entry is one preset label; confirm reads it as "start-end" when it contains a dash.
        String[] priceSections = context.getResources().getStringArray(R.array.str_arr_med_price);
        priceOptions.addAll(Arrays.asList(priceSections));

        adapter = new StringSelectAdapter(R.layout.item_textview_select, priceOptions);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    MedFilterPopup.this.adapter.setSelectedPosition(position);
                    // Emptying the inputs fires priceWatcher, but only non-empty text clears the
                    // preset, so the position just chosen stays selected.
                    startPriceInput.setText("");
                    endPriceInput.setText("");
                }
            }

        });

        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // typing a custom price clears the preset range selection
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored so that clearing the inputs from code, as in reset or a preset
            // tap, keeps the preset state.
            if (s.toString().length() > 0) {
                adapter.setSelectedPosition(-1);
            }
        }
    };

    /**
     * Also called from the constructor and the clean action. The order of steps does not matter,
     * because emptying the inputs does not touch the selection.
     */
    public void reset() {
        adapter.setSelectedPosition(-1);
        startPriceInput.setText("");
        endPriceInput.setText("");
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnFilterConfirmedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Drops in from 350 dp above its resting place over 450 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -DensityUtils.dp2px(this.getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1));
        return animation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -DensityUtils.dp2px(this.getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4));
        return animation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_med_filter);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_clean:
                reset();
                if (listener != null) {
                    // The listener gets null, the same value confirm sends when no price is set.
                    listener.onFilterConfirmed(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                // Typed text is the default; a selected preset overrides it below.
                String startPrice = startPriceInput.getText().toString();
                String endPrice = endPriceInput.getText().toString();
                if (adapter.getSelectedPosition() >= 0) {
                    String priceRange = adapter.getItem(adapter.getSelectedPosition());
                    // A preset such as "20-40" splits into start "20" and end "40". A label with
                    // no dash is taken as a start of 80 with an empty end.
                    String[] priceRanges = priceRange.split("-");
                    if (priceRanges.length > 1) {
                        startPrice = priceRanges[0];
                        endPrice = priceRanges[1];
                    } else {
                        //80+以上
                        startPrice = "80";
                        endPrice = "";
                    }
                }
                ReqBodyMedFilter filter = new ReqBodyMedFilter();
                // An empty start becomes 0 and an empty end becomes null, meaning no upper bound;
                // text that is not a number is rejected and the popup stays open.
                try {
                    filter.startPrice = "".equals(startPrice) ? 0.00d : Double.valueOf(startPrice);
                    filter.endPrice = "".equals(endPrice) ? null : Double.valueOf(endPrice);
                } catch (NumberFormatException e) {
                    break;
                }

                // For example, with both fields empty the filter would hold 0 and null, but null
                // is sent instead. A start of "10" with an empty end sends 10 with no upper bound.
                if (!"".equals(startPrice) || !"".equals(endPrice)) {
                    if (listener != null) {
                        listener.onFilterConfirmed(filter);
                    }
                } else {
                    if (listener != null) {
                        listener.onFilterConfirmed(null);
                    }
                }

                dismiss();
                break;
        }
    }

    public interface OnFilterConfirmedListener {
        void onFilterConfirmed(ReqBodyMedFilter filter);
    }
}
