/*
 * An EditText that regroups its characters into blocks of four separated by spaces after every
 * text change. A TextWatcher calls formatText, which strips spaces, rebuilds the string and writes
 * it back with setText; the formatting flag makes the nested watcher call caused by that setText
 * return at once. getBankCardText returns the content with the spaces removed.
 */
package com.galverex.commonlibrary.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BandCardEditText extends AppCompatEditText {

    private boolean formatting = false;   //是否正在格式化
    private final String separator = " "; //分隔符

    public BandCardEditText(Context context) {
        this(context, null);
    }
    public BandCardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }
    public BandCardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        formatText(getText());
        // The formatText call in init runs before the watcher is attached, so no nested call
        // clears the flag; without this reset the first typed change would be skipped.
        formatting = false;
        setFocusable(true);
        setEnabled(true);
        setFocusableInTouchMode(true);
        this.addTextChangedListener(new BankCardTextWatcher());
    }

    private void formatText(Editable s) {
        // Set by the outer call and cleared by the nested one triggered from setText, so each edit
        // is formatted exactly once.
        if (formatting) {
            formatting = false;
            return;
        }
        formatting = true;

        String str = s.toString().trim().replaceAll(" ", "");
        int length = str.length();
        int selectPos = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(str.charAt(i));
            // A separator follows indexes 3, 7, 11 and 15 unless that character is the last one,
            // so "1234567890" becomes "1234 5678 90", and nothing after the 16th character is
            // grouped.
            if ((i == 3 || i == 7 || i == 11 || i == 15) && i != length - 1) {
                sb.append(separator);
            }
        }
        selectPos = sb.length();
        setText(sb.toString());
        setSelection(selectPos);
    }

    /**
     * 获取无格式输入的银行卡号
     */
    public String getBankCardText() {
        return getText().toString().trim().replaceAll(" ", "");
    }

    class BankCardTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            formatText(s);
        }
    }
}
