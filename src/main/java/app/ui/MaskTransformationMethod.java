/*
 * Masks displayed text. getTransformation wraps the source in a MaskedSequence that reports the
 * source's length but returns a bullet at every index, so the view shows one bullet per character
 * while the underlying text is unchanged.
 */
package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * <p>
 * description：Shows every character as a bullet
 */
public class MaskTransformationMethod extends PasswordTransformationMethod {

    public MaskTransformationMethod() {
        super();
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    public class MaskedSequence implements CharSequence {

        /**
         * Kept by reference, not copied, so length follows later edits to the source.
         */
        public CharSequence source;

        public MaskedSequence(CharSequence source) {
            this.source = source;
        }

        public char charAt(int index) {
            return '\u2022';
        }

        public int length() {
            return source.length();
        }

        public CharSequence subSequence(int start, int end) {
            // Like charAt, this returns only masked characters.
            return new MaskedSequence(source.subSequence(start, end));
        }
    }
}
