/*
 * Lets the user pick a quantity with a text field and plus/minus icons. The result goes to a
 * registered listener or, when none is set, into event 509 along with extraText. Each icon press
 * first rereads the field into num, so typed values are honoured, and mode decides the step size.
 * setNumber writes to the inflated field, so it works only after construction.
 */
package app.popup2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;

import app.study.home.BaseDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

public class ChangeNumDialog extends BaseDialog {

    private TextView titleView;
    private EditText numInput;
    private ImageView addButton;
    private ImageView minusButton;
    private ArrayList<String> items = null;
    private int num = 10;
    /**
     * Modes 0 and 3 step by 50; any other value steps by 1.
     */
    public int mode = 1;
    public ChangeNumDialog.NumChangeListener listener;
    public String extraText = "";

    public interface NumChangeListener {
        void onNumChanged(int num);
    }

    public ChangeNumDialog(Context context) {
        super(context);
        initView();
        centerWindow();
    }

    /**
     * On unparseable text, num keeps its previous value and only a toast is shown, so the
     * following step or confirm uses the last good number.
     */
    private void readNumber() {
        if (numInput.getText() == null || numInput.getText().toString() == null) {
            ToastUtils.showLongTextToast(context, "请输入要修改的数量！");
        } else {
            try {
                num = Integer.parseInt(numInput.getText().toString().toString());
            } catch (NumberFormatException e) {
                ToastUtils.showLongTextToast(context, "请输入合法的数量！");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改数量");
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_num, null);
        numInput = (EditText) view.findViewById(R.id.tv_num);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                readNumber();
                //模式0和3时按50增减
                if (mode == 0 || mode == 3) {
                    num = num + 50;
                    numInput.setText(num + "");
                } else {
                    numInput.setText(num + 1 + "");
                    num++;
                }
            }
        });
        minusButton = view.findViewById(R.id.iv_jianshao);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                readNumber();
                if (mode == 0 || mode == 3) {
                    // In 50-step modes a value under 50 drops by one instead, e.g. 120 → 70 → 20 →
                    // 19. This branch has no floor, so 0 goes to -1.
                    if (num >= 50) {
                        num = num - 50;
                    } else {
                        //不足50时减1
                        num--;
                    }
                    numInput.setText(num + "");
                    return;
                }
                // In 1-step modes a value of 0 or less just shows 1 without changing num. The next
                // press rereads the field and so continues from 1.
                if (num <= 0) {
                    numInput.setText(1 + "");
                } else {
                    numInput.setText(num - 1 + "");
                    num--;
                }
            }
        });
        addContent(view);
    }

    @Override
    public void onOkClick() {
        readNumber();
        //数量最少为1
        if(num<=0){
            // The clamped value is what gets delivered: a typed -3 delivers 1, with a toast.
            num = 1;
            ToastUtils.showLongTextToast(context, "最少购买数量为1！");
        }
        // A listener takes priority: the event is posted only when no listener is set, never both.
        if(listener == null)
            CommonUtils.postEvent(new EventCenter<>(509, extraText, num));
        else
            listener.onNumChanged(num);
        dismiss();
    }

    public void setListener(NumChangeListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNumber(int num) {
        this.num = num;
        this.numInput.setText(num+"");
    }

    public void setExtraText(String text) {
        this.extraText = text;
    }
}
