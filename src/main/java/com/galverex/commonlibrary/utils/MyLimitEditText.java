package com.galverex.commonlibrary.utils;

import android.content.Context;
import android.widget.EditText;

public class MyLimitEditText extends EditText {
    /**
     * Matches any character other than ASCII letters, digits, or CJK ideographs U+4E00 to U+9FA5.
     */
    private String pattern = "[^a-zA-Z0-9\u4E00-\u9FA5]";


    public MyLimitEditText(Context context) {
        super(context);
        addTextChangedListener(new PatternInputFilter(this, pattern));
    }

}
