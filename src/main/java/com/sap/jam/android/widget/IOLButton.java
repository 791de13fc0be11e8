/*
 * Inflates an image-and-label layout into this LinearLayout. Styled attributes can supply the
 * initial image, text and a shared tint. The setters change the image, text or tint and then
 * redraw and re-measure. The label's original color is saved so resetTint can restore it.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.sap.jam.android.AppResources;
import com.sap.jam.android.R;

import androidx.core.content.ContextCompat;

/**
 * A button made of an image and a text label.
 */

public class IOLButton extends LinearLayout {

    private ImageView img;
    private TextView txv;
    /**
     * Read from the inflated label before any styled tint is applied, so it holds the layout's own
     * text color.
     */
    private int defaultTextColor;

    public IOLButton(Context context) {
        this(context, null);
    }

    public IOLButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOLButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_iol_button, this, true);
        img = (ImageView)findViewById(R.id.iol_img);
        txv = (TextView)findViewById(R.id.iol_text);
        defaultTextColor = txv.getTextColors().getDefaultColor();

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.IOLButton, defStyleAttr, 0);
        try {
            // drawable
            Drawable drawable = a.getDrawable(AppResources.styleable.IOLButton_iolbtn_imgSrc);
            // Null checks keep the layout's own image and text when the attributes are absent.
            if (drawable != null) {
                setImageDrawable(drawable);
            }
            // add text
            CharSequence text = a.getText(AppResources.styleable.IOLButton_iolbtn_text);
            if (text != null) {
                setText(text);
            }
            // tint
            ColorStateList tint = a.getColorStateList(AppResources.styleable.IOLButton_iolbtn_tintColor);

                // The tint goes onto whatever drawable the image view holds at this point, which
                // is why it comes after the image attribute is applied.
                if (tint != null) {
                // image tint
                Drawable wrappedDrawable = DrawableCompat.wrap(img.getDrawable());
                DrawableCompat.setTintList(wrappedDrawable, tint);
                // SRC_ATOP paints the tint only over the drawable's opaque pixels, so the icon
                // keeps its shape.
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_ATOP);
                // text tint
                txv.setTextColor(tint);
                invalidate();
                requestLayout();
            }
        } finally {
            a.recycle();
        }
    }

    public ImageView getImg() {
        return img;
    }

    public TextView getTxv() {
        return txv;
    }

    public void resetTint() {
        // Removes the image's color filter and restores the saved label color, undoing setTint.
        img.clearColorFilter();

        txv.setTextColor(defaultTextColor);

        invalidate();
        requestLayout();
    }

    public void setImageDrawable(Drawable drawable) {
        // Each setter calls invalidate and requestLayout, because new content can change size as
        // well as appearance.
        img.setImageDrawable(drawable);
        invalidate();
        requestLayout();
    }

    public void setImageResource(int resId) {
        img.setImageResource(resId);
        invalidate();
        requestLayout();
    }

    public void setText(int resId) {
        txv.setText(resId);
        invalidate();
        requestLayout();
    }

    public void setText(CharSequence charSequence) {
        txv.setText(charSequence);
        invalidate();
        requestLayout();
    }

    public void setTint(int color) {
        // ImageView.setColorFilter with a single color uses SRC_ATOP, the same mode as the
        // attribute tint.
        img.setColorFilter(color);

        txv.setTextColor(color);

        invalidate();
        requestLayout();
    }

    public void setTintRes(int colorRes) {
        // colorRes is a color resource id, resolved through the view's own context.
        setTint(ContextCompat.getColor(getContext(), colorRes));
    }
}
