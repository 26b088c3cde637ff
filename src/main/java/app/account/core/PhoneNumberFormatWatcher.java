/*
 * Reformats a phone-number field as the user types, grouping characters 3-4-4 with spaces.
 * beforeTextChanged records the old length and space count. onTextChanged copies the new text into
 * the shared buffer and decides whether to format. afterTextChanged strips all spaces, reinserts
 * them at positions 3 and 8, writes the text back and shifts the cursor past any added spaces.
 * Because needFormat stays true until setText returns, the callbacks that setText triggers compute
 * false and skip formatting.
 */
package app.account.core;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

final class PhoneNumberFormatWatcher implements TextWatcher {
    final EditText editText;
    final int maxLength;
    /**
     * Length before the change, compared with currentLength so that an edit leaving the length
     * unchanged is not reformatted.
     */
    int lastLength;
    int currentLength;
    boolean needFormat;
    int cursorPos;
    private StringBuffer buffer;
    /**
     * Spaces in the text before the change, used to tell how many spaces formatting added.
     */
    int spaceCount;

    private char[] chars;

    PhoneNumberFormatWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.lastLength = 0;
        this.currentLength = 0;
        this.needFormat = false;
        this.cursorPos = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastLength = s.length();
        if (this.buffer.length() > 0) {
            this.buffer.delete(0, this.buffer.length());
        }

        this.spaceCount = 0;

        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) == 32) {
                ++this.spaceCount;
            }
        }

    }

    /**
     * Text of two characters or fewer is never formatted because currentLength must exceed 2.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentLength = s.length();
        this.buffer.append(s.toString());
        // also resets the flag while the formatted text is being set
        this.needFormat = this.currentLength != this.lastLength && this.currentLength > 2 && !this.needFormat;

    }

    public void afterTextChanged(Editable s) {
        if (this.needFormat) {
            // The position is measured in the text as typed, including its old spaces.
            this.cursorPos = this.editText.getSelectionEnd();

            int index = 0;
            while (index < this.buffer.length()) {
                if (this.buffer.charAt(index) == 32) {
                    this.buffer.deleteCharAt(index);
                    continue;
                }
                index++;
            }

            int spaceCountAfter = 0;

            // groups the digits as 3-4-4
            for (int i = 0; i < this.buffer.length(); ++i) {
                // The buffer grows as spaces are inserted, so index 8 already accounts for the
                // first space. For "13812345678" this gives "138 1234 5678". "138" stays
                // unchanged, and "1381" becomes "138 1".
                if (i == 3 || i == 8) {
                    this.buffer.insert(i, ' ');
                    ++spaceCountAfter;
                }
            }

            // The cursor only moves forward. Typing the fourth digit of "1381" raises the space
            // count from 0 to 1, so the cursor goes from 4 to 5, after the digit. Removed spaces
            // do not move it back.
            if (spaceCountAfter > this.spaceCount) {
                this.cursorPos += spaceCountAfter - this.spaceCount;
            }

            this.chars = new char[this.buffer.length()];
            this.buffer.getChars(0, this.buffer.length(), this.chars, 0);
            String text = this.buffer.toString();
            // Clamps to the new text so Selection.setSelection gets a valid index.
            if (this.cursorPos > text.length()) {
                this.cursorPos = text.length();
            } else if (this.cursorPos < 0) {
                this.cursorPos = 0;
            }

            this.editText.setText(text);
            // Text longer than maxLength keeps the cursor setText leaves. With maxLength 13, an
            // 11-digit number, which is 13 characters when formatted, still gets its cursor
            // placed.
            if (text.length() <= this.maxLength) {
                Editable editable = this.editText.getText();
                Selection.setSelection(editable, this.cursorPos);
            }

            this.needFormat = false;
        }

    }
}
