// Stand-in for SmartGuide's text check (app.log2.LoadingDialog in the code): null or empty text counts as empty.
package app.log2;

public final class LoadingDialog {
    private LoadingDialog() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
