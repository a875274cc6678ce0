package DialogCallbacks;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher for callers that only want the text after each change. */
public class SimpleTextWatcher implements TextWatcher {

    /** Receives the edited text after every change. */
    public interface OnTextChanged {
        void afterTextChanged(Editable s);
    }

    private final OnTextChanged onChanged;

    public SimpleTextWatcher(OnTextChanged onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onChanged.afterTextChanged(s);
    }
}
