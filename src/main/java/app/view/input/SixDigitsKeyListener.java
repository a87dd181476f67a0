/*
 * Handles the delete key for a six-field digit input. On key down it clears the field at the
 * shared current index, moves that index back by one and consumes the event.
 */
package app.view.input;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.cylavo.caoparty.Views.SixDigitsInput.SixDigits;

public class SixDigitsKeyListener implements View.OnKeyListener {

    public final SixDigits digits;

    public SixDigitsKeyListener( SixDigits digits ) {
        this.digits = digits;
    }

    @Override
    public boolean onKey( View view, int keyCode, KeyEvent keyEvent ) {

        // Only ACTION_DOWN counts, so one press clears one field rather than acting on both down
        // and up.
        if ( keyCode == KeyEvent.KEYCODE_DEL &&
                keyEvent.getAction() == KeyEvent.ACTION_DOWN ) {

            Log.i( "asd", "POS: " + SixDigits.getCurrentIndex( digits ) );

            // For example, at index 4 the index becomes 3 and field 4 is cleared. At index 1 it
            // stays 1 and field 1 is cleared, so the index never goes below 1.
            switch ( SixDigits.getCurrentIndex( digits ) ) {
                case 1:

                    SixDigits.setCurrentIndex( digits, 1 );
                    SixDigits.getDigit1( digits ).setText( "" );
                    return true;

                case 2:
                    SixDigits.setCurrentIndex( digits, 1 );
                    SixDigits.getDigit2( digits ).setText( "" );
                    return true;

                case 3:
                    SixDigits.setCurrentIndex( digits, 2 );
                    SixDigits.getDigit3( digits ).setText( "" );
                    return true;

                case 4:
                    SixDigits.setCurrentIndex( digits, 3 );
                    SixDigits.getDigit4( digits ).setText( "" );
                    return true;

                case 5:
                    SixDigits.setCurrentIndex( digits, 4 );
                    SixDigits.getDigit5( digits ).setText( "" );
                    return true;

                case 6:
                    SixDigits.setCurrentIndex( digits, 5 );
                    SixDigits.getDigit6( digits ).setText( "" );
                    return true;
            }

            // Any other index, such as 0 or above 6, still consumes the delete press and changes
            // no field.
            return true;
        }

        // Other keys and delete key-up events return false, so the view handles them as usual.
        return false;
    }
}
