/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: it fetches no ad. Every
 * load answers later on the main looper, never inside the call that started it, and succeeds
 * unless a test has called setTestAnswer.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    private static int testErrorCode;
    private static long testDelayMillis;

    /**
     * For tests only: loads started after this fail with errorCode (0: they succeed) and answer
     * after delayMillis.
     */
    public static void setTestAnswer(int errorCode, long delayMillis) {
        testErrorCode = errorCode;
        testDelayMillis = delayMillis;
    }

    interface Answer {
        void loaded();

        void failed(int errorCode);
    }

    void answer(final Answer answer) {
        final int errorCode = testErrorCode;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0) {
                    answer.loaded();
                } else {
                    answer.failed(errorCode);
                }
            }
        }, testDelayMillis);
    }

    public static class Builder {
        /**
         * The flag is ignored in this stub, unlike the SDK, where it marks the request for
         * child-directed treatment.
         */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
