/*
 * Watches the first field of a six-field digit input and spreads extra typing into the other
 * fields. When the first field holds two characters, it keeps the first character. It puts the
 * second into the first empty field among fields two to six and sets the shared current index to
 * that field. An emptied first field gets its cursor shown again.
 */
package app.view.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.cylavo.caoparty.Views.SixDigitsInput.SixDigits;

public class SixDigitsTextWatcher implements TextWatcher {

    public final SixDigits digits;


    public SixDigitsTextWatcher( SixDigits digits ) {
        this.digits = digits;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

        // Empty text, for example after a delete, shows the cursor again and stops here.
        if ( s.length() == 0 ) {
            SixDigits.getDigit1( digits ).setCursorVisible( true );
            return;
        }

        // A length of 1, or of 3 or more, leaves every field unchanged.
        if ( s.length() != 2 )
            return;

        // The first field got a second character: keep the first one and move the other to the next empty field
        SixDigits.getDigit1( digits ).setCursorVisible( false );
        // Setting the text fires this watcher again with length 1, which the length check above
        // returns on without changes.
        SixDigits.getDigit1( digits ).setText( s.toString().substring( 0, 1 ) );
        // Puts the cursor after the single character that remains.
        SixDigits.getDigit1( digits ).setSelection( SixDigits.getDigit1( digits ).getText().length() );

        final String digit2, digit3, digit4, digit5, digit6, addendDigit;

        // Because of trim, a field holding only whitespace counts as empty.
        digit2 = SixDigits.getDigit2( digits ).getText().toString().trim();

        digit3 = SixDigits.getDigit3( digits ).getText().toString().trim();

        digit4 = SixDigits.getDigit4( digits ).getText().toString().trim();

        digit5 = SixDigits.getDigit5( digits ).getText().toString().trim();

        digit6 = SixDigits.getDigit6( digits ).getText().toString().trim();

        addendDigit = s.toString().substring( 1, 2 );

        // Starting at 1 means that if fields two to six are all full, the index stays 1 and the
        // extra digit goes nowhere.
        SixDigits.setCurrentIndex( digits, 1 );


        // For example, with fields 2 and 3 filled and field 4 empty, the index becomes 4 and field
        // 4 gets the digit.
        if ( digit2.isEmpty() ) {

            SixDigits.setCurrentIndex( digits, 2 );
            SixDigits.getDigit2( digits ).setText( addendDigit );
            return;
        }

        if ( digit3.isEmpty() ) {

            SixDigits.setCurrentIndex( digits, 3 );
            SixDigits.getDigit3( digits ).setText( addendDigit );
            return;
        }

        if ( digit4.isEmpty() ) {

            SixDigits.setCurrentIndex( digits, 4 );
            SixDigits.getDigit4( digits ).setText( addendDigit );
            return;
        }

        if ( digit5.isEmpty() ) {

            SixDigits.setCurrentIndex( digits, 5 );
            SixDigits.getDigit5( digits ).setText( addendDigit );
            return;

        }

        if ( digit6.isEmpty() ) {

            SixDigits.setCurrentIndex( digits, 6 );
            SixDigits.getDigit6( digits ).setText( addendDigit );
            // resetState is called only when field 6 is the one filled.
            SixDigits.resetState( digits );
        }
    }


    @Override
    public void afterTextChanged( Editable editable ) {

    }
}
