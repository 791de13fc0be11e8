package com.sap.jam.android.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.dialog.BaseDialogFragment;
import com.sap.jam.android.common.ui.dialog.DialogShowListener;
import com.sap.jam.android.common.util.GuiUtility;
import com.sap.jam.android.common.util.StringUtility;
import com.sap.jam.android.databinding.DialogMediaUploadSizeChooserBinding;

/**
 * Lets the user pick one of four upload sizes (small, medium, large, original) for a media file.
 * The choice goes to the listener set through setMediaSizeSelectionListener, or else to the host
 * activity when it is a MediaSizeSelectionListener: an index from MediaSizeSelectionListener.Size
 * on OK, -1 on cancel.
 */
public class MediaSizeSelectionFragment extends BaseDialogFragment {

    private static final String ARGS_SIZES = "media_sizes";
    private static final String ARGS_URI = "media_uri";

    private MediaSizeSelectionListener mMediaSizeSelectionListener;

    /**
     * @param titleRes the dialog's title.
     * @param sizes    the four sizes in bytes, in the order small, medium, large, original.
     * @param uri      the media file the sizes are for, or null for several files.
     */
    public static MediaSizeSelectionFragment createInstance(@StringRes int titleRes, long[] sizes,
            @Nullable Uri uri) {
        MediaSizeSelectionFragment fragment = new MediaSizeSelectionFragment();
        Bundle args = new Bundle();
        args.putInt(TITLE_RES, titleRes);
        args.putLongArray(ARGS_SIZES, sizes);
        args.putParcelable(ARGS_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Not kept in the arguments: after the fragment is recreated the host activity gets the result.
     */
    public void setMediaSizeSelectionListener(MediaSizeSelectionListener listener) {
        mMediaSizeSelectionListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        long[] sizes = args.getLongArray(ARGS_SIZES);
        DialogMediaUploadSizeChooserBinding binding =
            DialogMediaUploadSizeChooserBinding.inflate(LayoutInflater.from(getActivity()));
        binding.radioBtnSmall.setText(sizeLabel(R.string.small, sizes[0]));
        binding.radioBtnMedium.setText(sizeLabel(R.string.medium, sizes[1]));
        binding.radioBtnLarge.setText(sizeLabel(R.string.large, sizes[2]));
        binding.radioBtnOriginal.setText(sizeLabel(R.string.original, sizes[3]));
        binding.radioBtnOriginal.setChecked(true);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(args.getInt(TITLE_RES))
            .setView(binding.getRoot())
            .setPositiveButton(android.R.string.ok,
                (d, which) -> notifySizeSelected(selectedSize(binding)))
            .setNegativeButton(android.R.string.cancel, (d, which) -> notifySizeSelected(-1))
            .create();
        dialog.setOnShowListener(new DialogShowListener(dialog, this));
        return dialog;
    }

    /**
     * Back press and outside touches report -1 like the cancel button.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifySizeSelected(-1);
    }

    /**
     * The buttons take the link colour once the dialog has made them.
     */
    public static void onDialogShowStyleButton(AlertDialog dialog,
            MediaSizeSelectionFragment fragment, DialogInterface dialogInterface) {
        GuiUtility.onDialogShow(fragment.getActivity(), dialog, dialogInterface);
    }

    private String sizeLabel(@StringRes int nameRes, long size) {
        return getString(nameRes) + " (" + StringUtility.formatFileSize(size) + ")";
    }

    private static int selectedSize(DialogMediaUploadSizeChooserBinding binding) {
        int checkedId = binding.mesiaSizeRadioGroup.getCheckedRadioButtonId();
        if (checkedId == binding.radioBtnSmall.getId()) {
            return MediaSizeSelectionListener.SMALL;
        } else if (checkedId == binding.radioBtnMedium.getId()) {
            return MediaSizeSelectionListener.MEDIUM;
        } else if (checkedId == binding.radioBtnLarge.getId()) {
            return MediaSizeSelectionListener.LARGE;
        }
        return MediaSizeSelectionListener.ORIGINAL;
    }

    private void notifySizeSelected(int size) {
        MediaSizeSelectionListener listener = mMediaSizeSelectionListener;
        if (listener == null && getActivity() instanceof MediaSizeSelectionListener) {
            listener = (MediaSizeSelectionListener) getActivity();
        }
        if (listener != null) {
            listener.onSizeSelected(size);
        }
    }
}
