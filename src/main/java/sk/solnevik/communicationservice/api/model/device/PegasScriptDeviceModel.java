package sk.solnevik.communicationservice.api.model.device;

/**
 * A fiscal module that runs PEGAS scripts; results go to the given listener.
 */
public interface PegasScriptDeviceModel {

	void setActiveDevice(int id);

	void executeScript(String script, OnScriptExecutionFinishedListener listener);

	void disableScriptExecution(OnTerminationExecutionFinishedListener listener);

	interface OnScriptExecutionFinishedListener {
		void onSuccess(String report);

		void onFailure(String error);

		void onFailure(String error, String driverError);
	}

	interface OnTerminationExecutionFinishedListener {
		void onSuccess();

		void onFailure(String error);
	}
}
