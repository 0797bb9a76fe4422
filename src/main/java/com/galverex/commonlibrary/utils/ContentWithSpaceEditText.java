/*
 * An EditText that displays grouped input with spaces for content type 0 (3-4-4), 1 (blocks of
 * four) or 2 (6-4-4-4), while getTextWithoutSpace returns the text without them. The type comes
 * from the input_type attribute or setContentType, and applyContentType sets the length limit, the
 * allowed characters and the input type. spaceWatcher records each change in onTextChanged, then
 * in afterTextChanged rebuilds the spacing and places the cursor when the edit is mid-text,
 * reaches a space slot at the end, or inserts more than one character.
 */
package com.galverex.commonlibrary.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.galverex.commonlibrary.R;

/**
 * 有空格的输入框
 * 对外显示部分有空格，获取到的文字不含空格
 */

public class ContentWithSpaceEditText extends AppCompatEditText {

    private int contentType;
    /**
     * Kept at 50 only when contentType is outside 0 to 2; all limits count the spaces as well as
     * the content.
     */
    private int maxLength = 50;
    private String allowedChars;

    /**
     * Copied in onTextChanged because afterTextChanged receives no change range, and the cursor
     * logic needs it.
     */
    private int changeStart;
    private int changeBefore;
    private int changeCount;

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray arrays = context.obtainStyledAttributes(attributeSet, R.styleable.ContentWithSpaceEditText, 0, 0);
        // 0 number 1 Bank 2 ID Card NumberPasses
        contentType = arrays.getInt(R.styleable.ContentWithSpaceEditText_input_type, 0);
        arrays.recycle();
        applyContentType();
        setSingleLine();
        addTextChangedListener(spaceWatcher);
    }

    /**
     * The limits include the spaces: 13 is 11 digits plus 2 spaces, and 21 is 18 characters plus 3
     * spaces; setFilters replaces any filters set before.
     */
    private void applyContentType() {
        if (contentType == 0) {
            //phone
            maxLength = 13;
            allowedChars = "0123456789 ";
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (contentType == 1) {
            maxLength = 31;
            allowedChars = "0123456789 ";
            setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (contentType == 2) {
            maxLength = 21;
            allowedChars = null;
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

    }

    /**
     * For types 0 to 2 the argument is ignored and the type-specific class is forced; a
     * DigitsKeyListener then restricts input to allowedChars when one is set.
     */
    @Override
    public void setInputType(int inputType) {
        int _inputType;
        if (contentType == 0 || contentType == 1) {
            _inputType = InputType.TYPE_CLASS_NUMBER;
        } else if (contentType == 2){
            _inputType = InputType.TYPE_CLASS_TEXT;
        } else {
            _inputType = inputType;
        }
        super.setInputType(_inputType);
        if (!TextUtils.isEmpty(allowedChars)) {
            setKeyListener(DigitsKeyListener.getInstance(allowedChars));
        }
    }

    /**
     * 设置内容类型
     * @param contentType 0 number 1 Bank 2 ID Card NumberPasses
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
        applyContentType();
    }

    /**
     * 获取无空格内容
     */
    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }


    // 判断当前位置是否需要添加空格
    private boolean isSpacePosition(int pos) {
        // Positions count from 1, and true means a space belongs at that position of the displayed
        // text.
        if (contentType == 0) {
            // 手机号 3-4-4 位置
            return isPhoneSpacePosition(pos);
        } else if (contentType == 1) {
            // 银行卡 每四位添加一个空格 从1开始计数 第5，10，15位
            return isEveryFifthPosition(pos);

        } else if (contentType == 2) {
            // 身份证 6-4-4-4 位置
            return isCardSpacePosition(pos);
        }

        return false;
    }

    /**
     * 判断是否为3-4-4 位置
     * @param pos 位置  从1开始计数
     */
    private boolean isPhoneSpacePosition(int pos) {
        if (pos < 4) {
            return false;
        }
        // Gives spaces at 4, 9, 14 and so on, so eleven digits display as "138 1234 5678".
        return pos == 4 || (pos + 1) % 5 == 0;
    }

    /**
     * 判断是否为每5位 位置  从1开始计数
     */
    private boolean isEveryFifthPosition(int pos) {
        // Spaces at 5, 10, 15, each after four content characters.
        return pos % 5 == 0;
    }

    /**
     * 身份证位置判断  6-4-4-4
     */
    private boolean isCardSpacePosition(int pos) {
        if (pos <= 6) {
            return false;
        }
        // Spaces at 7, 12, 17, matching 6-4-4-4 groups that fill the 21-character limit.
        return pos == 7 || (pos - 2) % 5 == 0;
    }

    private TextWatcher spaceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changeStart = start;
            changeBefore = before;
            changeCount = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) return;
            // 是否是在文本中间修改，true:需要重新改变光标位置
            boolean inEdit = changeStart + changeCount < s.length();
            // 是否刚好从添加空格的位置删除，true 退格一步，也是重新改变光标位置

            boolean inDel = !inEdit && (isSpacePosition(s.length()));

            // For example, typing a fourth digit at the end of "138" gives "1381", whose length 4
            // is a space slot, so the text is rebuilt as "138 1" even though the edit was at the
            // end.
            if (inEdit || inDel || changeCount > 1) {
                // 还原原始字符串，再根据规则重新添加空格
                String orignText = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                // After appending character i the builder holds i+1+add characters, so i+2+add is
                // the next position; a space goes there when it is a space slot, which can leave a
                // trailing space after the last character.
                for (int i = 0, add = 0; i < orignText.length(); i++) {
                    sb.append(orignText.substring(i, i + 1));
                    if (isSpacePosition(i + 2 + add)) {
                        sb.append(" ");
                        add++;
                    }
                }

                // The watcher is detached so that replacing the whole text does not re-enter
                // afterTextChanged, and it is attached again after the cursor is set.
                removeTextChangedListener(spaceWatcher);
                s.replace(0, s.length(), sb);
                // A single-character edit inside the text keeps the cursor next to the edit,
                // stepping over a space that now sits at the new position.
                if (inEdit && changeCount <= 1) {
                    // 多数情况都在添加空格的位置后输入内容，此时不用专门移动光标避免重复移动。
                    if (changeCount == 0) {
                        // 删除情况
                        if (isSpacePosition(changeStart - changeBefore + 1)) {
                            // For a deletion whose slot is a space position, the cursor goes back
                            // to the deletion start, clamped at 0.
                            setSelection(changeStart - changeBefore > 0 ? changeStart - changeBefore : 0);
                        } else {
                            setSelection(changeStart - changeBefore + 1 > s.length() ? s.length() : changeStart - changeBefore + 1);
                        }
                    } else if (isSpacePosition(changeStart - changeBefore + changeCount)) {
                        //替换情况
                        setSelection(changeStart + changeCount - changeBefore + 1 < s.length() ? changeStart + changeCount - changeBefore + 1 : s.length());
                    } else {
                        setSelection(changeStart + changeCount - changeBefore);
                    }
                } else {
                    // Appends, pastes and end-of-text deletions put the cursor at the end, capped
                    // at maxLength.
                    setSelection(s.length() <= maxLength ? s.length() : maxLength);
                }
                addTextChangedListener(spaceWatcher);
            }
        }
    };
}
