/*
 * A TextView that widens the gaps between characters by inserting a non-breaking space after every
 * character but the last, and scaling each such space with a ScaleXSpan. setText and
 * setLetterSpacing both store their value and call applySpacing, which rebuilds the displayed text
 * from the stored original. getText returns that original, not the spaced version.
 */
package com.lanvilix.zhenlian.module.login;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class LetterSpacingTextView extends AppCompatTextView {
    private CharSequence text;
    private float letterSpacing = SpacingRange.max;


    public LetterSpacingTextView(Context context) {
        super(context);
        // Reapplies after super() returns. If the superclass constructor set text through the
        // setText override, letterSpacing was still 0 at that point.
        applySpacing();
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySpacing();
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applySpacing();
    }

    /**
     * @return float
     * @segmentName: 获取字间距
     */
    @Override
    public float getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * @param letterSpacing : 需要设置字间距
     *                      间隔SpacingRange.min ~SpacingRange.max
     * @return void
     * @segmentName: 设置字间距
     */
    @Override
    public void setLetterSpacing(float letterSpacing) {
        // Does not call the platform setLetterSpacing. The spacing comes only from the spans built
        // in applySpacing.
        this.letterSpacing = letterSpacing;
        this.applySpacing();
    }

    /**
     * @param text 需要显示的文本
     * @return void
     * @segmentName: 重写TextView的setText方法
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        this.applySpacing();
    }

    /**
     * @return CharSequence
     * @segmentName: 重写TextView的getText方法
     */
    @Override
    public CharSequence getText() {
        return this.text;
    }

    /**
     * @return void
     * @segmentName: 在字符之间插入间距并显示
     */
    private void applySpacing() {
        //文本为空不能处理
        if (this.text == null) {
            // With no stored text there is nothing to rebuild, so the view keeps whatever it
            // already shows.
            return;
        }
        // Characters are copied one by one into a plain string, so any spans on the incoming text
        // are not carried over.
        final StringBuilder builder = new StringBuilder();
        //循环字符
        for (int i = 0; i < this.text.length(); ++i) {
            // 拼接单个字符
            builder.append(this.text.charAt(i));

            // 空格插入
            if (i + 1 < this.text.length()) {
                builder.append("\u00A0");
            }
        }


        final SpannableString finalText = new SpannableString(builder.toString());
        //判断字符个数
        if (builder.toString().length() > 1) {
            // Every odd index holds an inserted space. For "abc" the string is a, space, b, space,
            // c, and spans go on indices 1 and 3. The scale is (letterSpacing + 1) / 10, so 0
            // gives 0.1 and the default 10 gives 1.1 of a normal space width.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((this.letterSpacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //调用父类方法设置带样式的文本
        super.setText(finalText, BufferType.SPANNABLE);
    }

    //间隔常量
    public class SpacingRange {
        public static final float min = 0;
        public static final float max = 10;
    }


}
