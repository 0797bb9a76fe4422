/*
 * Types into the library's formatting and filtering EditText widgets one character at a time, as a
 * keyboard does, and checks the grouped text, the cursor, the digits each widget hands back
 * without spaces, and what the pattern filters drop.
 */
package com.galverex.commonlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.galverex.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditTextWidgetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Types each character at the cursor, as the keyboard does. */
    private static void type(EditText editText, String keys) {
        for (char c : keys.toCharArray()) {
            // Each insert is its own edit, so the widgets' change listeners run once per character
            // and any cursor move they make decides where the next character goes.
            editText.getText().insert(editText.getSelectionStart(), String.valueOf(c));
        }
    }

    private ContentWithSpaceEditText contentEdit(String inputType) {
        return new ContentWithSpaceEditText(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.input_type, inputType).build());
    }

    @Test
    public void bankCardGroupsByFourAndGivesDigitsBack() {
        // as in an app screen, under an AppCompat theme
        BandCardEditText editText = new BandCardEditText(
                new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light));
        // 19 digits give four groups of four and a last group of three.
        type(editText, "6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", editText.getText().toString());
        assertEquals("6222021234567890123", editText.getBankCardText());
        assertNotNull(editText.getBackground()); // the theme's text field style
    }

    @Test
    public void phoneSpacesAsThreeFourFourAndStopsAtElevenDigits() {
        PhoneEditText editText = new PhoneEditText(context);
        // Twelve digits are typed but only eleven are kept; with two spaces the text is 13
        // characters long and the cursor ends after it.
        type(editText, "138123456789");
        assertEquals("138 1234 5678", editText.getText().toString());
        assertEquals(13, editText.getSelectionStart());
        assertEquals("13812345678", editText.getPhoneText());
    }

    @Test
    public void contentWithSpaceSpacesEachInputType() {
        ContentWithSpaceEditText phone = contentEdit("phone");
        type(phone, "13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals("13812345678", phone.getTextWithoutSpace());

        ContentWithSpaceEditText bank = contentEdit("bankCard");
        type(bank, "6222021234567890");
        assertEquals("6222 0212 3456 7890", bank.getText().toString());
        assertEquals("6222021234567890", bank.getTextWithoutSpace());

        ContentWithSpaceEditText idCard = contentEdit("IDCard");
        // The 18-character number ending in X is grouped 6-4-4-4.
        type(idCard, "11010119900101123X");
        assertEquals("110101 1990 0101 123X", idCard.getText().toString());
        assertEquals("11010119900101123X", idCard.getTextWithoutSpace());
    }

    @Test
    public void contentWithSpaceReflowsAfterDeleteInTheMiddle() {
        ContentWithSpaceEditText bank = contentEdit("bankCard");
        type(bank, "123456789");
        // Removes the 2 from "1234 5678 9"; the eight digits left regroup into two blocks of four
        // and the cursor stays where the 2 was.
        bank.getText().delete(1, 2);
        assertEquals("1345 6789", bank.getText().toString().trim());
        assertEquals("13456789", bank.getTextWithoutSpace());
        assertEquals(1, bank.getSelectionStart());
    }

    @Test
    public void patternFiltersDropOnlyWhatTheirPatternRemoves() {
        MyLimitEditText editText = new MyLimitEditText(context);
        // setText passes the same filter: spaces, the hyphen, the exclamation mark and the
        // underscore go, while letters, Chinese characters and digits stay.
        editText.setText(" a-b c!中文_1 ");
        assertEquals("abc中文1", editText.getText().toString());
        editText.append("@2");
        assertEquals("abc中文12", editText.getText().toString());

        EditText words = new EditText(context);
        // Watching a plain EditText, it removes what matches [0-9], here the 1, and keeps the
        // space.
        words.addTextChangedListener(new PatternInputFilter(words, "[0-9]"));
        type(words, "ab 1cd");
        assertEquals("ab cd", words.getText().toString());
    }
}
