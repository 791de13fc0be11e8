/*
 * Sizes the image to the height its parent gives and computes the width from the drawable's aspect
 * ratio, rounding up. With a height of 200 and a 400x100 drawable, the measured size is 800x200.
 * Without a drawable, the standard measuring is used.
 */
package com.sap.jam.android.unused;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class DynamicImageView extends AppCompatImageView
{
	public DynamicImageView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		final Drawable d = getDrawable();
		if (d != null)
		{
			// width follows the drawable's aspect ratio at the measured height
			final int width = View.MeasureSpec.getSize(heightMeasureSpec);
			final int height = (int) Math.ceil((float) width * (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
			// The local names are swapped: the first argument is the computed width and the second
			// is the height taken from the spec.
			setMeasuredDimension(height, width);
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
