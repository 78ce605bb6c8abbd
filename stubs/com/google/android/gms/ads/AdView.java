/*
 * Stand-in for the Google Mobile Ads SDK's banner view (see AdRequest): once loaded it shows a
 * plain "Ad" placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Size and unit id are ignored in this stub, unlike the SDK, which needs both set before
     * loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        request.answer(new AdRequest.Answer() {
            @Override
            public void loaded() {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                removeAllViews();
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
            }

            @Override
            public void failed(int errorCode) {
            }
        });
    }
}
