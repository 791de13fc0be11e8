package com.sap.jam.android.net.okhttp;

import ioutil.IoUtils;

import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.extension.StringEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Response;

/**
 * this class wraps the interaction with REST API, designed as a bridge between JResponse interface and okhttp3.Callback
 * this is specially for files
 */
class FileCallback extends CallbackImpl {
    final JResponse listener;

    public FileCallback(JResponse r, JResponse<File> fileListener) {
        super(r);
        listener = fileListener;
    }

    // A download that fails or is cancelled before its body is fully read sends no final
    // progress, so its watcher is released once the call ends, whichever way.
    @Override
    public void onFailure(Call call, IOException t) {
        OkHttpExecutor.getInstance().unregisterProgressWatcher((FileResponse) listener);
        super.onFailure(call, t);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            super.onResponse(call, response);
        } finally {
            OkHttpExecutor.getInstance().unregisterProgressWatcher((FileResponse) listener);
        }
    }

    private static void reportFailure(final JResponse jResponse, final IOException t) {
        jResponse.onFail(ResponseError.parse(t));
    }

    private static void reportSuccess(final JResponse jResponse, final File file) {
        jResponse.onSuccess(file);
    }

    @Override
    public void onSuccess(Response response) {
        // Used when there is no Content-Disposition header or it has no quoted filename.
        String fileName = "default";
        // 1, try to get File Name
        String disposition = response.header("Content-Disposition");
        Matcher m = null;
        if (disposition != null) {
            m = getFileNamePattern().matcher(disposition);
        }
        if (m != null && m.find()) {
            // keep only the last path segment so the file stays inside the target folder
            fileName = new File(m.group(1)).getName();
        }
        // 2, try to save files to FileSystem
        FileOutputStream fos = null;
        try {
            // One folder per request URL, named by the SHA-1 hex of the full URL. Repeating a URL
            // overwrites its earlier file. Equal file names from different URLs do not collide.
            File folder = new File(
                    FileUtility.getDocumentDir().getAbsolutePath()
                            + File.separator
                            + StringEx.toSha1Hex(response.request().url().toString()));
            if (!folder.exists()) {
                // If creation fails, the FileOutputStream below throws and the IOException path
                // reports it.
                folder.mkdirs();
            }
            File f = new File(folder, fileName);
            fos = new FileOutputStream(f);
            IoUtils.copy(response.body().byteStream(), fos);
            ThreadSwitcher.enqueueInUiThread(() -> reportSuccess(listener, f));
        } catch (final IOException t) {
            ThreadSwitcher.enqueueInUiThread(() -> reportFailure(listener, t));
        } finally {
            // Closing the response on both paths releases the connection; closeQuietly also
            // accepts the null stream left by an early failure.
            response.close();
            IoUtils.closeQuietly(fos);
        }

    }

}
