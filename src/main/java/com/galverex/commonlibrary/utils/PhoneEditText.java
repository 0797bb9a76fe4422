/*
 * Edit box for phone numbers that shows the digits grouped 3-4-4 with spaces, such as "138 1234
 * 5678". An input filter blocks single spaces, newlines and text past 13 characters. onTextChanged
 * runs through the view's own change hook; it rebuilds the text with spaces at positions 3 and 8
 * and moves the cursor. getPhoneText strips the spaces back out.
 */
package com.galverex.commonlibrary.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc: 手机号码输入框
 */
public class PhoneEditText extends AppCompatEditText implements TextWatcher {

    public PhoneEditText(Context context) {
        super(context);
        //对输入内容进行限制
        installInputFilter();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //对输入内容进行限制
        installInputFilter();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //对输入内容进行限制
        installInputFilter();
    }

    /**
     * 对输入内容进行限制
     */
    private void installInputFilter() {
        InputFilter contentFilter = new InputFilter(){
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops a lone space, a newline, or any insert once 13 characters are kept. Thirteen
                // characters hold 11 digits plus two separators.
                if(" ".equals(src.toString())||src.toString().contentEquals("\n")||dest.length() - (dend - dstart) >= 13){//禁止输入空格或换行符，且最多13位
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters set before, so an XML maxLength does not apply to this
        // view.
        this.setFilters(new InputFilter[]{contentFilter});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        StringBuilder resPhoneNumber;
        if (s == null || s.length() == 0) {
            return;
        }else {
            resPhoneNumber = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // Positions 3 and 8 are kept whatever they hold; spaces elsewhere are dropped.
                // When the built text reaches 4 or 9 characters and does not end in a space, a
                // space goes in before the last character: typing "1381" builds "138" and then
                // "138 1".
                if (i==3 || i==8 || s.charAt(i) != ' ') {
                    resPhoneNumber.append(s.charAt(i));
                    if (resPhoneNumber.length() == 4 || resPhoneNumber.length() == 9) {
                        if (resPhoneNumber.charAt(resPhoneNumber.length() - 1) != ' ') {
                            resPhoneNumber.insert(resPhoneNumber.length()-1, ' ');
                        }
                    }
                }
            }
            // setText runs this method again, but the rebuilt text then equals the input, so the
            // second pass stops here.
            if (!resPhoneNumber.toString().equals(s.toString())) {
                // Typing the fourth digit gives start 3 and before 0. The character at 3 is the
                // new space, so index becomes 5, the end of "138 1". A one-character delete leaves
                // the cursor at start.
                int index = start + 1;
                if (resPhoneNumber.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                this.setText(resPhoneNumber.toString());
                this.setSelection(index);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 获取不带空格的手机号码内容
     */
    public String getPhoneText() {
        return stripWhitespace(this.getText().toString());
    }

    /**
     * \s* also matches the empty string, so find succeeds on any input and all whitespace is
     * removed; null gives "". "138 1234 5678" becomes "13812345678".
     */
    private String stripWhitespace(String stringWhitespace) {
        String result = "";
        if (stringWhitespace != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(stringWhitespace);
            if (m.find()) {
                result = m.replaceAll("");
            }
        }
        return result;
    }
}
