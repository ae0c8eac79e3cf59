/*
 * An EditText that moves the caret to the end of its text whenever the selection collapses to a
 * single point, so typing always appends; a selected range is left alone.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class LastInputEditText extends EditText {
    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Keep the cursor at the end of the text
        if (selStart == selEnd)
            try {
                // An IndexOutOfBoundsException from setSelection is printed and swallowed here, so
                // it does not propagate out of onSelectionChanged.
                setSelection(getText().length());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
    }
}
