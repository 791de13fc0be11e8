/*
 * Runs a company-config sync from the job thread and blocks until its asynchronous callback
 * answers. Success becomes SUCCESS, a failed sync becomes RESCHEDULE, and FAILURE is returned only
 * if no callback was seen.
 */
package com.sap.jam.android.common.job;

import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.company.CompanyConfig;
import com.sap.jam.android.company.JamCompanyConfig;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.experiment.network.ResponseListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SyncCompanyConfigJob extends JamJob {

    public static final String TAG = "SyncCompanyConfigJob";

    /**
     * Three hours, i.e. 10800000 ms.
     */
    public static final long INTERVAL = TimeUnit.HOURS.toMillis(3);

    private Result mResult;

    @Override
    public Result onRunJob(Params params) {
        // Reset on every run so a result from an earlier run never leaks through; it stays FAILURE
        // only when the wait is interrupted first.
        mResult = Result.FAILURE;

        // A count of one is released by whichever callback fires, and only once.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        JamCompanyConfig.sync(getContext(), new ResponseListener<CompanyConfig>() {
            @Override
            public void onSuccess(CompanyConfig response) {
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
