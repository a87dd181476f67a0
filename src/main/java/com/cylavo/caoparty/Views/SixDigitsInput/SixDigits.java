/*
 * A six-field PIN entry made of masked EditTexts, where all typing is routed through the first
 * field. initViews runs from each constructor after the layout is inflated. It finds the six
 * fields, masks each one, and makes a click on any of them focus digit1 and show the soft
 * keyboard. It then attaches the text watcher and key listener to digit1 alone. currentIndex
 * starts at 1 and is read and written through the static accessors; getPIN joins the six fields'
 * text, and setPIN fills them one character each.
 */
package com.cylavo.caoparty.Views.SixDigitsInput;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.input.PasswordMaskTransformation;
import app.view.input.SixDigitsKeyListener;
import app.view.input.SixDigitsTextWatcher;

import com.cylavo.caoparty.R;

public class SixDigits extends ConstraintLayout implements View.OnClickListener {
    public View rootView;
    public Context context;

    /**
     * Fields in display order; getPIN and setPIN treat digit1 as the first character and digit6 as
     * the last.
     */
    public EditText digit1, digit2, digit3, digit4, digit5, digit6;
    /**
     * Set to 1 in initViews; this class changes it only through setCurrentIndex.
     */
    public int currentIndex;

    public interface PinResponseListener {
    }

    public final void initViews() {
        currentIndex = 1;
        digit1 = rootView.findViewById(R.id.digits1);
        digit2 = rootView.findViewById(R.id.digits2);
        digit3 = rootView.findViewById(R.id.digits3);
        digit4 = rootView.findViewById(R.id.digits4);
        digit5 = rootView.findViewById(R.id.digits5);
        digit6 = rootView.findViewById(R.id.digits6);

        digit1.setTransformationMethod(new PasswordMaskTransformation());
        digit2.setTransformationMethod(new PasswordMaskTransformation());
        digit3.setTransformationMethod(new PasswordMaskTransformation());
        digit4.setTransformationMethod(new PasswordMaskTransformation());
        digit5.setTransformationMethod(new PasswordMaskTransformation());
        digit6.setTransformationMethod(new PasswordMaskTransformation());

        digit1.setOnClickListener(this);
        digit2.setOnClickListener(this);
        digit3.setOnClickListener(this);
        digit4.setOnClickListener(this);
        digit5.setOnClickListener(this);
        digit6.setOnClickListener(this);

        // Only digit1 gets the watcher and key listener, which matches onClick always sending
        // focus to digit1.
        digit1.addTextChangedListener(new SixDigitsTextWatcher(this));
        digit1.setOnKeyListener(new SixDigitsKeyListener(this));
    }

    /**
     * Stores the index on the given instance and returns the same value, so the call can sit
     * inside an expression.
     */
    public static int setCurrentIndex(SixDigits digits, int currentIndex) {
        digits.currentIndex = currentIndex;
        return currentIndex;
    }

    public static EditText getDigit1(SixDigits digits) {
        return digits.digit1;
    }

    public static EditText getDigit2(SixDigits digits) {
        return digits.digit2;
    }

    public static EditText getDigit3(SixDigits digits) {
        return digits.digit3;
    }

    public static EditText getDigit4(SixDigits digits) {
        return digits.digit4;
    }

    public static EditText getDigit5(SixDigits digits) {
        return digits.digit5;
    }

    public static EditText getDigit6(SixDigits digits) {
        return digits.digit6;
    }

    public static int getCurrentIndex(SixDigits digits) {
        return digits.currentIndex;
    }

    public static void resetState(SixDigits digits) {

    }

    /**
     * Each field is trimmed before joining, so blank or whitespace-only fields add nothing: fields
     * "1" and "2" with four empty ones give "12", a result shorter than six characters.
     */
    public String getPIN() {
        return digit1.getText().toString().trim()
                + digit2.getText().toString().trim()
                + digit3.getText().toString().trim()
                + digit4.getText().toString().trim()
                + digit5.getText().toString().trim()
                + digit6.getText().toString().trim();
    }

    /**
     * Only a string of exactly six characters is applied, one character per field in order; any
     * other length leaves the fields as they were. A null pin throws from length(), and the
     * exception is caught and printed, also leaving the fields unchanged.
     */
    public void setPIN(String pin) {
        try {
            if(pin.length() == 6) {
                digit1.setText(String.valueOf(pin.charAt(0)));
                digit2.setText(String.valueOf(pin.charAt(1)));
                digit3.setText(String.valueOf(pin.charAt(2)));
                digit4.setText(String.valueOf(pin.charAt(3)));
                digit5.setText(String.valueOf(pin.charAt(4)));
                digit6.setText(String.valueOf(pin.charAt(5)));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates with attachToRoot true, so the returned rootView is this layout and initViews can
     * find the six fields inside it.
     */
    public SixDigits(Context context, Activity activity) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_six_digits, this, true);

        initViews();
    }

    public SixDigits(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_six_digits, this, true);

        initViews();
    }

    public SixDigits(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_six_digits, this, true);

        initViews();
    }

    @Override
    public void onClick(View v) {
        // All six field ids take the same branch; a click from any other view matches no case and
        // does nothing.
        switch (v.getId()) {
            case R.id.digits1:
            case R.id.digits2:
            case R.id.digits3:
            case R.id.digits4:
            case R.id.digits5:
            case R.id.digits6:
                // Input always goes through the first field
                digit1.requestFocus();
                // Putting the cursor at the end of digit1 makes new input land after any text it
                // already holds.
                digit1.setSelection(digit1.getText().length());

                // SHOW_IMPLICIT marks the keyboard request as not explicitly made by the user;
                // focus has already moved to digit1 either way.
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(digit1, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    public void setPinResponseListener(PinResponseListener listener) {
    }
}
