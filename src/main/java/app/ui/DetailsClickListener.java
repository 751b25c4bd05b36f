/*
 * Click handler for the details and history screens, with its behaviour chosen by an action code.
 * Code 0 logs an event and goes back. Code 1 logs an event and opens a refresh confirmation
 * dialog. The history constructor fixes code 2, which reaches the default branch and opens a store
 * listing. The target is held as Object and cast in each branch, so the code must match the
 * activity type passed in, or the cast throws ClassCastException.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppHelper;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.DetailsActivity;
import com.renralio.bluetooth.history.HistoryActivity;

public final class DetailsClickListener implements View.OnClickListener
{
	public final int action;
	public final Object target;

	public DetailsClickListener(DetailsActivity target, int action)
	{
		this.action = action;
		this.target = target;
	}

	public DetailsClickListener(HistoryActivity target)
	{
		this.action = 2;
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		switch (this.action)
		{
			case 0:
                AppHelper.logEvent((DetailsActivity) this.target, "details_Act_back_press");
				((DetailsActivity) this.target).onBackPressed();
				return;
			case 1:
			    final DetailsActivity detailsActivity = (DetailsActivity) target;
				AppHelper.logEvent(detailsActivity, "refresh_btn_click");
				AlertDialog.Builder builder = new AlertDialog.Builder(detailsActivity);
				final View refreshView = LayoutInflater.from(detailsActivity)
										 .inflate(R.layout.refresh_dialog, null);
				// The dialog is created before its view is set. Each of its three buttons then
				// gets a listener that holds this same dialog.
				final AlertDialog alertDialog = builder.create();
				alertDialog.setView(refreshView);
				final Button okBtn = refreshView.findViewById(R.id.okay_btn_id);
				final Button cancelBtn = refreshView.findViewById(R.id.cancel_btn_id);
				final ImageView closeBtn = refreshView.findViewById(R.id.close_bottom_sheet_icon_id);
				cancelBtn.setOnClickListener(new RefreshCancelListener(detailsActivity, alertDialog));
				closeBtn.setOnClickListener(new RefreshCloseListener(detailsActivity, alertDialog));
				okBtn.setOnClickListener(new RefreshOkListener(detailsActivity, alertDialog));
				// Besides the cancel and close buttons, Back and touches outside the dialog also
				// close it.
				alertDialog.setCancelable(true);
				alertDialog.setCanceledOnTouchOutside(true);
				if (alertDialog.getWindow() != null)
				{
					// With a transparent window only the inflated layout's own
					// background shows.
					alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
				alertDialog.show();
				return;
			default:
				Activity context = (HistoryActivity) this.target;
				AppHelper.logEvent(context, "tv_remote_cross_promo");
				try
				{
					// Launch failures are caught and ignored, so the click then does nothing.
					context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.example.tvremote")));
				}
				catch (Exception e)
				{

				}
				return;
		}
	}
}
