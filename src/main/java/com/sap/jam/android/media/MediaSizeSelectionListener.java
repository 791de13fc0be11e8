/*
 * Callback for picking a media size from four int constants, whose Size annotation restricts
 * onSizeSelected arguments at source level.
 */
package com.sap.jam.android.media;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MediaSizeSelectionListener
{
	int SMALL = 0;
	int MEDIUM = 1;
	int LARGE = 2;
	int ORIGINAL = 3;

	@IntDef({Size.SMALL, Size.MEDIUM, Size.LARGE, Size.ORIGINAL})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Size
	{
		// Same values as the interface constants, so either set may be passed.
		int SMALL = 0;
		int MEDIUM = 1;
		int LARGE = 2;
		int ORIGINAL = 3;
	}

	void onSizeSelected(@MediaSizeSelectionListener.Size int size);
}
