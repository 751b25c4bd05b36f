/*
 * Acts on a rating change in the main activity. A rating of 3 or less, such as 2.5, shows a
 * thank-you message and finishes the activity. Anything higher, such as 3.5, calls
 * AppHelper.rateApp.
 */
package app.ui;

import android.widget.RatingBar;

import app.util.AppHelper;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.MainActivity;

public class RatingBarListener implements RatingBar.OnRatingBarChangeListener
{
	public final MainActivity activity;

	public RatingBarListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	{
		// fromUser is not checked, so a rating set from code is handled the same way.
		if (rating <= 3.0F)
		{
			AppHelper.showMessage(activity, activity.getString(R.string.thanks_for_feedback));
			activity.finish();
		}
		else
		{
			AppHelper.rateApp(activity);
		}
	}
}
