// Stand-in for the Google Mobile Ads SDK's AdView: the ad service is not rebuilt here.
// A plain grey banner area that the quiz layout inflates; loadAd shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * The real loadAd requests an ad from the ad service.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
