/*
 * Builds its three TextViews in code and keeps the count in quantity, the only source of the shown
 * text. Taps go through changeBy; setQuantity and typed input call applyQuantity directly, which
 * clamps, updates the text and reports real changes. The dialog then also calls its own input
 * listener in a fixed order. Every listener method defaults to a no-op.
 */
package com.lanvilix.zhenlian.utils.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: minus, the count, plus. The count never goes below 0. Tapping the count runs
 * the click listener set by the owner, which usually opens showQuantityInput for typed input.
 */
public class QuantityView extends LinearLayout {
    private static final int MIN_QUANTITY = 0;
    private int quantity;
    private TextView quantityText;
    /**
     * Optional; every use is null-checked, so leaving it unset only silences the callbacks.
     */
    private OnQuantityChangeListener onQuantityChangeListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = createText(context, "-");
        quantityText = createText(context, "0");
        TextView plus = createText(context, "+");
        addView(minus);
        addView(quantityText);
        addView(plus);
        minus.setOnClickListener(v -> changeBy(-1));
        plus.setOnClickListener(v -> changeBy(1));
    }

    private TextView createText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels: at density 3.0 pad is 24, giving 24 px left and right and 12 px
        // top and bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    /**
     * Refuses a step below MIN_QUANTITY before touching any state: at 0, minus fires
     * onLimitReached then onQuantityLimit and changes nothing. At 1, minus shows 0, reports
     * onQuantityChanged(1, 0, false), then onQuantityZero, then onQuantityChangeFinished.
     */
    private void changeBy(int step) {
        int newQuantity = quantity + step;
        if (newQuantity < MIN_QUANTITY) {
            if (onQuantityChangeListener != null) {
                onQuantityChangeListener.onLimitReached();
                onQuantityChangeListener.onQuantityLimit();
            }
            return;
        }
        applyQuantity(newQuantity, false);
        if (onQuantityChangeListener != null) {
            // Only a button step that lands on 0 fires onQuantityZero; setQuantity and typed input
            // never do.
            if (newQuantity == MIN_QUANTITY) {
                onQuantityChangeListener.onQuantityZero();
            }
            onQuantityChangeListener.onQuantityChangeFinished();
        }
    }

    /**
     * Shows the count; a changed count is reported to onQuantityChanged.
     */
    private void applyQuantity(int newQuantity, boolean programmatically) {
        // This clamp is the floor for setQuantity: at 2, setQuantity(-3) shows 0 and reports
        // onQuantityChanged(2, 0, true).
        newQuantity = Math.max(MIN_QUANTITY, newQuantity);
        int oldQuantity = quantity;
        quantity = newQuantity;
        quantityText.setText(String.valueOf(newQuantity));
        // The comparison comes after the clamp, so setQuantity(-1) at 0 reports nothing.
        if (oldQuantity != newQuantity && onQuantityChangeListener != null) {
            onQuantityChangeListener.onQuantityChanged(oldQuantity, newQuantity, programmatically);
        }
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Shows the count. A count different from the shown one also reaches onQuantityChanged, so
     * setting the same value again from inside that callback does not loop.
     */
    public void setQuantity(int quantity) {
        // Passes true so the listener can tell its own calls apart from taps, which pass false.
        applyQuantity(quantity, true);
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener listener) {
        this.onQuantityChangeListener = listener;
    }

    public void setQuantityClickListener(OnClickListener listener) {
        quantityText.setOnClickListener(listener);
    }

    /**
     * Asks for the count in a dialog. A valid number is shown and reported to the listener, an
     * empty or negative one is ignored.
     */
    public void showQuantityInput(final OnQuantityInputListener listener) {
        final EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(quantity));
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(getContext())
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    int newQuantity;
                    try {
                        // Text beyond the int range throws here and is dropped like non-numeric
                        // text, with no callback.
                        newQuantity = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Here onLimitReached goes to the input listener, and onQuantityLimit is not
                    // called.
                    if (newQuantity < MIN_QUANTITY) {
                        listener.onLimitReached();
                        return;
                    }
                    int oldQuantity = quantity;
                    // applyQuantity gets false, so the change listener sees this change as not
                    // programmatic, while the input listener below is passed true.
                    applyQuantity(newQuantity, false);
                    // The four input callbacks run in this order even when the number equals the
                    // count: typing 5 at 5 runs all four, yet the change listener hears nothing.
                    // The listener is called directly, so callers must pass one.
                    listener.onInputChanged(oldQuantity, newQuantity, true);
                    listener.onQuantityChanged(oldQuantity, newQuantity, true);
                    listener.onInputDone();
                    listener.onQuantityChangeFinished();
                })
                .show();
    }

    /**
     * Callbacks of the stepper buttons. The owners implement the ones they need.
     */
    public interface OnQuantityChangeListener {
        /**
         * Runs after the text is updated; programmatically is true only for setQuantity.
         */
        default void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
        }

        /**
         * After each change, once onQuantityChanged has run.
         */
        default void onQuantityChangeFinished() {
        }

        /**
         * The count was stepped down to 0.
         */
        default void onQuantityZero() {
        }

        /**
         * A step below 0 was refused.
         */
        default void onLimitReached() {
        }

        /**
         * Called right after onLimitReached for the same refused step.
         */
        default void onQuantityLimit() {
        }
    }

    /**
     * Callbacks of the typed input. The owners implement the ones they need.
     */
    public interface OnQuantityInputListener {
        default void onInputChanged(int oldQuantity, int newQuantity, boolean byUser) {
        }

        default void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
        }

        default void onInputDone() {
        }

        default void onQuantityChangeFinished() {
        }

        /**
         * A negative number was refused.
         */
        default void onLimitReached() {
        }
    }
}
