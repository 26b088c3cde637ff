package app.account.core;

import android.content.Context;
import android.widget.EditText;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;

public class MbiTracker {

    /**
     * Page-button events are sent only when the stored new-MBI switch is on; otherwise the call
     * does nothing.
     */
    public static void reportPageBtn(Context context, String module, String label) {
        if (MbiNumberSharePreUtils.getInstance(context).getNewMbiSwicth()) {
            MbiCenter.getInstance().pageBtn(module, label);
        }
    }

    public static void addPhoneNumberFormat(final EditText editText, final int maxLen) {
        // Each call adds another watcher, so calling this twice on one field stacks two formatters.
        editText.addTextChangedListener(new PhoneNumberFormatWatcher(editText, maxLen));
    }
}
