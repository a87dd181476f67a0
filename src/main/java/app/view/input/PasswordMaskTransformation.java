/*
 * Masks text by showing every character as an asterisk while keeping the source text's length.
 */
package app.view.input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Password mask that uses the <code>*</code> character
 *
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation( CharSequence source, View view ) {
        return new MaskedCharSequence( source );
    }

    private class MaskedCharSequence implements CharSequence {

        public CharSequence source;

        public MaskedCharSequence( CharSequence source ) {
            this.source = source;
        }

        @Override
        public char charAt( int index ) {
            // Every index maps to '*' whatever the source holds, and the index is not checked
            // against the length.
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence( int start, int end ) {
            // Returns the source's own characters for the range, not asterisks.
            return source.subSequence( start, end );
        }

    }
}
