/*
 * Runs a mobile-config sync from the job thread and blocks until its asynchronous callback
 * answers. Success becomes SUCCESS, a failed sync becomes RESCHEDULE, and FAILURE is returned only
 * if no callback was seen.
 */
package com.sap.jam.android.common.job;

import com.sap.jam.android.common.JamMobileConfig;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;
import com.sap.jam.android.settings.JamSettings;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SyncMobileConfigJob extends JamJob {

    public static final String TAG = "SyncMobileConfigJob";

    /**
     * Three hours, i.e. 10800000 ms.
     */
    public static final long INTERVAL = TimeUnit.HOURS.toMillis(3);

    private Result mResult;

    @Override
    public Result onRunJob(Params params) {
        // Reset on every run; it stays FAILURE only when the wait is interrupted before either
        // callback fires.
        mResult = Result.FAILURE;

        // A count of one is released by whichever callback fires, and only once.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        JamMobileConfig.sync(getContext(), new ResponseListener<JamSettings>() {
            @Override
            public void onSuccess(JamSettings response) {
                mResult = Result.SUCCESS;
                countDownLatch.countDown();
            }

            @Override
            public void onFailed(ResponseError error) {
                mResult = Result.RESCHEDULE;
                countDownLatch.countDown();
            }
        });

        try {
            // Without this wait onRunJob would return before the sync reports. The latch also
            // makes the callback's write to mResult visible here.
            countDownLatch.await();
        } catch (InterruptedException exception) {
            JamLog.e(this, exception);
        }

        return mResult;
    }

}
