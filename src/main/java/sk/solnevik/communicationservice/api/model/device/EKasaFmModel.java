/*
 * Adapts a BowaEKasaPegasFM device to the PegasScriptDeviceModel contract. setActiveDevice gets
 * the device from LcsServiceApi, and executeScript and disableScriptExecution then call it
 * synchronously and report through exactly one listener callback per call. ApiException never
 * escapes: it becomes a text error message.
 */
package sk.solnevik.communicationservice.api.model.device;

import sk.solnevik.communicationservice.api.LcsServiceApi;
import sk.solnevik.communicationservice.api.devices.BowaEKasaPegasFM;
import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.ExecutionException;
import sk.solnevik.communicationservice.api.exported.Constants;

public class EKasaFmModel implements PegasScriptDeviceModel {

	/**
	 * Stays -1 until setActiveDevice stores the chosen id.
	 */
	private int id = -1;
	private BowaEKasaPegasFM eKasaFmDevice;

	@Override
	public void setActiveDevice(int id) {
		//get instance of device
		this.id = id;
		// Must run before executeScript or disableScriptExecution, since eKasaFmDevice stays null
		// until then.
		eKasaFmDevice = (BowaEKasaPegasFM) LcsServiceApi.getInstance().createDeviceInstance(this.id, Constants.MessageConstants.DeviceType.BowaEKasaPegasFM);
	}

	@Override
	public void executeScript(final String script, final OnScriptExecutionFinishedListener listener) {
		String answer = "";
		String error = "";
		String driverError = "";
		// fail is set by either exception type. driverFail is set only when an ExecutionException
		// carries a driver code other than OK, and that case selects the two-argument onFailure.
		boolean fail = false, driverFail = false;

		//send script to device
		try {
			answer = eKasaFmDevice.sendScript(script);
		} catch (ExecutionException e) {
			Constants.DriverError driverErrorRet = e.getDriverReturnCode();
			if (driverErrorRet != Constants.DriverError.OK) {
				driverError = driverErrorRet.getStringCode() + System.lineSeparator() + "(" + driverErrorRet.getDescription() + ")";
				driverFail = true;
			}

			// Both error strings have the same shape: the code, a line separator, then the
			// description in parentheses.
			error = e.getReturnCode().getStringCode() + System.lineSeparator() + "(" + e.getReturnCode().getDescription() + ")";
			fail = true;
		} catch (ApiException e) {
			e.printStackTrace();
			error = e.getMessage();
			fail = true;
		}

		//return result to listener
		if (fail && !driverFail)
			listener.onFailure(error);
		else if (fail)
			listener.onFailure(error, driverError);
		else
			listener.onSuccess(answer);
	}

	@Override
	public void disableScriptExecution(OnTerminationExecutionFinishedListener listener) {
		String error = "";
		boolean fail = false;

		//send command
		try {
			// A termination failure carries only the exception message and has no driver-code
			// case.
			eKasaFmDevice.terminateScriptExecution();
		} catch (ApiException e) {
			e.printStackTrace();
			error = e.getMessage();
			fail = true;
		}

		if (fail)
			listener.onFailure(error);
		else
			listener.onSuccess();
	}
}
