/*
 * Runs one script on a device model on its own thread and turns every outcome, success or failure,
 * into a single string passed to Handle.finished.
 */
package sk.solnevik.communicationservice.api.model;

import android.os.Looper;

import sk.solnevik.communicationservice.api.model.device.PegasScriptDeviceModel;

public class Handler implements Runnable {
	private Handle handle;
	private PegasScriptDeviceModel pegasScriptDevice;
	private String script;

	public Handler(Handle handle, PegasScriptDeviceModel pegasScriptDevice, String script) {
		this.handle = handle;
		this.pegasScriptDevice = pegasScriptDevice;
		this.script = script;
	}

	@Override
	public void run() {
		// Prepares a Looper for this worker thread so code run from executeScript can use Android
		// handlers here; loop() below blocks until that looper is quit.
		Looper.prepare();
		pegasScriptDevice.executeScript(script, new PegasScriptDeviceModel.OnScriptExecutionFinishedListener() {
			@Override
			public void onSuccess(String answer) {
				handle.finished(answer);
			}

			@Override
			public void onFailure(String error) {
				handle.finished(error);
			}

			@Override
			public void onFailure(String error, String driverError) {
				// The error and the driver error are joined with " | " so both reach the single
				// string callback.
				handle.finished(error + " | " + driverError);
			}
		});
		Looper.loop();
	}

	//Generic overridable interface.
	public interface Handle {
		void finished(String result);
	}
}
