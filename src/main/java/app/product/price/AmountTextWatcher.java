/*
 * Rewrites the owner fragment's price field after every edit so that it holds at most one decimal
 * place. Three independent checks run in order on the same text: they trim surplus decimals, turn
 * a lone dot into "0.", and drop any digit typed after a leading zero. Any exception is printed
 * and swallowed.
 */
package app.product.price;

import android.text.Editable;
import android.text.TextWatcher;

public class AmountTextWatcher implements TextWatcher {

    public final PriceRemindFragment owner;

    public AmountTextWatcher(PriceRemindFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (s.toString().contains(".")) {
                // This counts the digits after the dot. For "12.34" the length is 5 and the dot is
                // at index 2, so 5-1-2=2 is more than 1, and the field becomes "12.3".
                if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                    PriceRemindFragment.getPriceEdit(owner).setText(s.toString().subSequence(0, s.toString().indexOf(".") + 2));
                    PriceRemindFragment.getPriceEdit(owner).setSelection(s.toString().trim().length() - 1);
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                PriceRemindFragment.getPriceEdit(owner).setText("0" + s);
                PriceRemindFragment.getPriceEdit(owner).setSelection(2);
            }

            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                // "05" is cut back to "0", while "0.5" passes unchanged.
                if (!s.toString().substring(1, 2).equals(".")) {
                    PriceRemindFragment.getPriceEdit(owner).setText(s.subSequence(0, 1));
                    PriceRemindFragment.getPriceEdit(owner).setSelection(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
