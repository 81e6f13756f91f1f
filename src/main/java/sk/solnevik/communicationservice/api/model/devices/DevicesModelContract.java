/*
 * Declares asynchronous work on device configurations: loading all of them, one by id, or the
 * default configuration, and creating, editing or deleting one. Each call reports through its own
 * listener, with a success callback and an error callback that carries a message.
 */
package sk.solnevik.communicationservice.api.model.devices;

import java.util.List;

import sk.solnevik.communicationservice.api.devices.DeviceSettings;

/**
 * Device configurations kept by the service; results go to the given listener.
 */
public interface DevicesModelContract {

	void loadDevices(DevicesLoaderListener listener);

	void loadDevice(int deviceId, DeviceLoaderListener listener);

	void loadDefaultConfDevice(DeviceLoaderListener listener);

	void createNewDevice(DeviceSettings deviceSettings, DeviceCreationListener listener);

	/**
	 * Edit shares DeviceCreationListener with create, so a successful edit also reports through
	 * onDeviceCreated.
	 */
	void editDevice(DeviceSettings deviceSettings, DeviceCreationListener listener);

	void deleteDevice(int id, DeviceDeletingListener listener);

	/**
	 * Loading all devices has the most callbacks: counts on the way, then the full list or an
	 * error.
	 */
	interface DevicesLoaderListener {
		void onDevicesIdsLoaded(int count);

		void onDeviceLoaded(int loadedCount);

		void onDevicesLoaded(List<DeviceSettings> devices);

		void onDevicesLoadingError(String error);
	}

	interface DeviceLoaderListener {
		void onDeviceLoaded(DeviceSettings settings);

		void onDeviceLoadingError(String error);
	}

	interface DeviceCreationListener {
		void onDeviceCreated();

		void onDeviceCreationError(String error);
	}

	interface DeviceDeletingListener {
		void onDeviceDeleted();

		void onDeviceDeletingError(String error);
	}
}
