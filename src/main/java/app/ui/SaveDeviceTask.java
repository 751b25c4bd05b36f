/*
 * Records a Bluetooth device in the history database through AsyncTask, so the insert runs in
 * doInBackground rather than in the caller. It copies the device's name and address into a new
 * TaskEntity and inserts it through the task DAO. onPostExecute only calls the superclass.
 */
package app.ui;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import app.history.HistoryDatabase;
import app.history.TaskEntity;

import com.renralio.bluetooth.DetailsActivity;

public class SaveDeviceTask extends AsyncTask<Void, Void, Void>
{

	public final DetailsActivity activity;
	public final BluetoothDevice device;

	public SaveDeviceTask(DetailsActivity activity, BluetoothDevice device)
	{
		this.activity = activity;
		this.device = device;
	}

	@Override
	public Void doInBackground(Void... params)
	{
		TaskEntity task = new TaskEntity();
		task.taskName = device.getName();
		task.taskAddress = device.getAddress();
		// The database instance is fetched with the application context rather than the activity
		// itself.
		HistoryDatabase.getInstance(activity.getApplicationContext()).database.taskDao().insert(task);
		return null;
	}

	@Override
	public void onPostExecute(Void result)
	{
		super.onPostExecute(result);
	}
}
