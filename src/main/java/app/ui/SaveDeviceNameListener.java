/*
 * Saves the device at a list position: it writes that device's name under the save_bt_name_pref
 * key, sets the start_ato_cnt_mtg_pref flag to true, shows a toast naming the device and closes
 * the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.util.PrefsStore;

import com.lite.bluetooth.auto.connector.pair.R;
import com.renralio.bluetooth.DeviceListAdapter;

public class SaveDeviceNameListener implements View.OnClickListener
{
	public final DeviceListAdapter owner;
	public final int index;
	public final Dialog dialog;

	public SaveDeviceNameListener(DeviceListAdapter adapter, int index, Dialog dialog)
	{
		this.owner = adapter;
        this.index = index;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// The index is looked up in owner.devices when the click happens, not at construction, so
		// it must still be in range then. The name is read twice, once for the preference and once
		// for the toast.
		PrefsStore.INSTANCE.putString(owner.context.getString(R.string.save_bt_name_pref),
					   owner.devices.get(index).getName(), owner.context);
		PrefsStore.INSTANCE.putBoolean(owner.context.getString(R.string.start_ato_cnt_mtg_pref),
					   Boolean.TRUE, owner.context);
		Toast.makeText(owner.context,
					   owner.devices.get(index).getName() + " has been Saved", Toast.LENGTH_SHORT)
			.show();
		dialog.dismiss();
	}
}
