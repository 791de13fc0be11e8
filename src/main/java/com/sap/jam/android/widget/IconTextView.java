/*
 * Renders icon glyphs by picking one of two bundled font resources from an integer type-face
 * setting. The setting comes from a styled attribute or from setIconTypeFace, and unknown values
 * fall back to the default font.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.sap.jam.android.AppResources;
import com.sap.jam.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IconTextView extends AppCompatTextView {

    /**
     * 0 selects the default icon font and 1 the other one; any other int is treated like 0.
     */
    public static final int SAP_ICON_FONT = 0;
    public static final int JAM_ICON_FONT = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeFace{

    }

    public interface IconTypeFace{
        int getIconTypeFace();
    }
    private int mIconTypeFace = 0;
    public IconTextView(Context context) {
        // This constructor reads no attributes and applies the default font directly.
        super(context);
        setupTypeFace();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attr){
        // The constructor's defStyle is not passed here, so only the XML attributes and the theme
        // can set the font.
        TypedArray a = context.getTheme().obtainStyledAttributes(attr,
                AppResources.styleable.IconTextView, 0, 0);
        try{
            mIconTypeFace = a.getInt(AppResources.styleable.IconTextView_icon_font_type_face, SAP_ICON_FONT);
            setupTypeFace();
        }
        finally{
            a.recycle();
        }
    }

    private void setupTypeFace(){
        int id = R.font.sap_icon;
        switch (mIconTypeFace){
            case SAP_ICON_FONT:
                id = R.font.sap_icon;
                break;
            case JAM_ICON_FONT:
                id = R.font.jam_icon;
                break;
            default:
                id = R.font.sap_icon;
                break;
        }
        // The font is loaded from resources on each call, so callers change it only through
        // setIconTypeFace.
        setTypeface(ResourcesCompat.getFont(getContext(), id));
    }

    public void setIconTypeFace(@TypeFace int typeStyle) {
        // Skips reloading when the value is unchanged; requestLayout re-measures because the new
        // font can change the text's size.
        if(mIconTypeFace != typeStyle){
            mIconTypeFace = typeStyle;
            setupTypeFace();
            requestLayout();
        }
    }
}
