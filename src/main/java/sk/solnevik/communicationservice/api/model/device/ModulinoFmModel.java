/*
 * Adapts a BowaFM device, created as type ModulinoFmPL, to the PegasScriptDeviceModel contract
 * with the same flow as the eKasa model. setActiveDevice fetches the device instance, then script
 * execution and termination run synchronously and end in exactly one listener callback.
 */
package sk.solnevik.communicationservice.api.model.device;

import sk.solnevik.communicationservice.api.LcsServiceApi;
import sk.solnevik.communicationservice.api.devices.BowaFM;
import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.ExecutionException;
import sk.solnevik.communicationservice.api.exported.Constants;

public class ModulinoFmModel implements PegasScriptDeviceModel {

	private int id = -1;
	private BowaFM modulinoFmPlDevice;

	@Override
	public void setActiveDevice(int id) {
		//get instance of device
		this.id = id;
		// executeScript and disableScriptExecution rely on this assignment, because the device
		// field is null before it.
		modulinoFmPlDevice = (BowaFM) LcsServiceApi.getInstance().createDeviceInstance(this.id, Constants.MessageConstants.DeviceType.ModulinoFmPL);
	}

	@Override
	public void executeScript(final String script, final OnScriptExecutionFinishedListener listener) {
		String answer = "";
		String error = "";
		String driverError = "";
		// driverFail is raised only for an ExecutionException whose driver code is not OK, and
		// that case reports both the API error and the driver error.
		boolean fail = false, driverFail = false;

		//send command
		try {
			answer = modulinoFmPlDevice.sendScript(script);
		} catch (ExecutionException e) {
			Constants.DriverError driverErrorRet = e.getDriverReturnCode();
			if (driverErrorRet != Constants.DriverError.OK) {
				driverError = driverErrorRet.getStringCode() + System.lineSeparator() + "(" + driverErrorRet.getDescription() + ")";
				driverFail = true;
			}

			error = e.getReturnCode().getStringCode() + System.lineSeparator() + "(" + e.getReturnCode().getDescription() + ")";
			fail = true;
		} catch (ApiException e) {
			// Other API failures report just the exception message, with no driver part.
			e.printStackTrace();
			error = e.getMessage();
			fail = true;
		}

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
			modulinoFmPlDevice.terminateScriptExecution();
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
