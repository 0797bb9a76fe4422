package com.galverex.commonlibrary.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @desc: 输入校验过滤器
 */
public class PatternInputFilter implements TextWatcher {
    private EditText editText=null;
    private String removeRegex;
    private String nonChineseRegex="[^\u4E00-\u9FA5]";//非中文字符 0x4E00-0x9FA5

    //空格和换行：" |\n" 所有空白字符：\s+ 数字：[0-9] 两位小数：^(\d+)(\.\d{0,2})? 以上的是经常用的，还有很多，可根据具体情况自己添加！\u4E00-\u9FA5 中文

    /**
     * @param editText
     * @param removeRegex 需要移除的字符的正则
     */
    public PatternInputFilter(EditText editText, String removeRegex){
        this.editText=editText;
        this.removeRegex=removeRegex;
    }


    @Override
    public void afterTextChanged(Editable editable) {
        String oldValue = editable.toString();
        String newValue = removeMatches(removeRegex, oldValue);
        // Detaching first stops replace() from re-entering afterTextChanged. The listener is
        // re-attached afterwards.
        editText.removeTextChangedListener(this);
        // Only what removeRegex matches is removed. The whole text is rewritten on every change.
        editable.replace(0, editable.length(), newValue);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    //移除匹配的字符串
    private String removeMatches(String regex, String text) {
        // regex uses java.util.regex syntax.
        return text.replaceAll(regex, "");
    }
}
