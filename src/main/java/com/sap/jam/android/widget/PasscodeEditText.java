/*
 * An edit text that keeps the caret at the end of its text and spaces its letters apart. Through
 * the nested PasscodeTransMethod, it displays every typed character as one shared mask character.
 * The mask is a static field assigned when any instance is constructed; until one is, it holds
 * '\0'.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.sap.jam.android.R;

public class PasscodeEditText extends AppCompatEditText {

    private Typeface mFontTypeface;
    private static char sPasscodeMask;

    public PasscodeEditText(Context context) {
        super(context);
        init();
    }

    public PasscodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PasscodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFontTypeface = ResourcesCompat.getFont(getContext(), R.font.source_sans_pro);
        setLetterSpacing(0.5f);
        sPasscodeMask = (char) 0xe255;
    }

    public Typeface getFontTypeface() {
        return mFontTypeface;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Runs on every draw, so the caret returns to the end after any tap or selection change.
        int position = this.getText().length();
        setSelection(position);
        super.onDraw(canvas);
    }

    public static class PasscodeTransMethod extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(final CharSequence source, View view) {
            return new CharSequence() {
                @Override
                public int length() {
                    return source.length();
                }

                @Override
                public char charAt(int index) {
                    return sPasscodeMask;
                }

                @Override
                public CharSequence subSequence(int start, int end) {
                    // A new char array is zero-filled, so replacing '\0' yields end - start mask
                    // characters: subSequence(2, 5) gives three.
                    return new String(new char[end - start]).replace('\0', sPasscodeMask);
                }
            };
        }
    }
}
