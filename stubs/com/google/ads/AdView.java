// Stand-in for the banner view of the ad service: a View that the layout inflates, and that
// shows nothing and takes no room.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * The attributes go only to View, while the library's AdView also reads its ad size and unit
	 * id from them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	/**
	 * This ignores the request, whereas the library's loadAd fetches a banner and shows it.
	 */
	public void loadAd(AdRequest request) {
	}
}
