/*
 * OK button of the refresh dialog. It asks InterstitialManager to show an interstitial on the
 * details activity and passes a RefreshCallback built from this listener and the dialog. The
 * dialog is not dismissed here.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ads.InterstitialManager;
import app.callbacks.RefreshCallback;

import com.renralio.bluetooth.DetailsActivity;

public class RefreshOkListener implements View.OnClickListener
{
	public final DetailsActivity activity;
	public final AlertDialog dialog;

	public RefreshOkListener(DetailsActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		InterstitialManager.getInstance().showInterstitial(activity,new RefreshCallback(this,dialog) ,true,true);
	}
}
