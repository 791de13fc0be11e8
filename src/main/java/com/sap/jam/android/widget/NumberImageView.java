/*
 * Draws the number from the niv_number attribute as white text centered on a blue disc with a thin
 * white rim. The number is read once in the constructor, and the disc is sized from the view's
 * width on every draw.
 */
package com.sap.jam.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sap.jam.android.R;

import androidx.core.content.ContextCompat;

public class NumberImageView extends AppCompatImageView {
    private Paint paint = new Paint();
    private Paint whilePaint = new Paint();
    private int number;

    private static final int CIRCLE_LINE_WIDTH = 2;

    public NumberImageView(Context context) {
        this(context, null);
    }

    public NumberImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * include custom attr number
         */
        setWillNotDraw(false);
        Resources.Theme theme =context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                R.styleable.NumberImageView,0,0);
        try{
            // The number defaults to 0.
            // The array is recycled even if reading throws.
            number = typedArray.getInt(R.styleable.NumberImageView_niv_number, 0);
        }finally {
            typedArray.recycle();
        }

    }

    @Override
    public void onDraw(Canvas canvas){
        
        /**
         * 初始化圆形背景
         */
        int width=getWidth();
        int height=getHeight();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.ocean_blue_1));
        paint.setAntiAlias(true);
        whilePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        whilePaint.setAntiAlias(true);
        float centreX=width/2f;
        float centreY=height/2f;
        float radio=width/2f;
        // The white disc of radius width/2 is drawn first and the blue one CIRCLE_LINE_WIDTH
        // smaller on top, which leaves a white ring: at width 40 the radii are 20 and 18, so the
        // rim is 2 px wide.
        canvas.drawCircle(centreX,centreY,radio,whilePaint);
        canvas.drawCircle(centreX,centreY,radio-CIRCLE_LINE_WIDTH,paint);

        /**
         * 绘制数字
         */
        whilePaint.setTextSize(32);

        String feedbackNum=String.valueOf(number);
        Rect rect= new Rect();
        whilePaint.getTextBounds(feedbackNum,0,feedbackNum.length(),rect);
        // Text bounds are measured from the baseline origin, so subtracting their center from the
        // view center centers the glyphs: bounds with top -22 and bottom 0 give a centerY of -11,
        // which puts the baseline 11 px below the middle.
        int numberWidth=rect.centerX();
        int numberHeight=rect.centerY();
        canvas.drawText(feedbackNum,(width/2-numberWidth),(height/2-numberHeight),whilePaint);
    }
}
