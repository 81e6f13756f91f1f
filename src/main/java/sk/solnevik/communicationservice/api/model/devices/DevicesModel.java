/*
 * Eagerly created singleton that wraps the LcsServiceApi settings calls for devices and reports
 * results through listener callbacks instead of return values. loadDevices walks every stored
 * device id in ascending order, reports progress as it goes and hands back only eKasa Pegas FM
 * settings. The other methods make one API call each and turn an ApiException into its message for
 * the matching error callback.
 */
package sk.solnevik.communicationservice.api.model.devices;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.solnevik.communicationservice.api.LcsServiceApi;
import sk.solnevik.communicationservice.api.devices.DeviceSettings;
import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exported.Constants;

public class DevicesModel implements DevicesModelContract {
    private static final DevicesModel ourInstance = new DevicesModel();

    public static DevicesModel getInstance() {
        return ourInstance;
    }

    private DevicesModel() {
    }

	@Override
	public void loadDevices(final DevicesLoaderListener listener) {
		List<DeviceSettings> devices = new ArrayList<>();
		// A null here, from a thrown ApiException or a null result, ends the load with
		// onDevicesLoadingError before any progress is reported. warningMessage is then the
		// exception message, or null.
		ArrayList<Integer> deviceIds = null;
		int counter = 1;
		String warningMessage = null;

		//get list of all devices
		try {
			deviceIds = LcsServiceApi.getInstance().getLcsServiceSettingsApi().getDevicesIds();
		} catch (ApiException e) {
			warningMessage = e.getMessage();
			e.printStackTrace();
		}

		//ids in arraylist
		if (deviceIds == null) {
			//send whole fail to listener
			listener.onDevicesLoadingError(warningMessage);
			return;
		}

		// The progress total counts all ids, including those filtered out later, so the counter
		// runs from 1 to size: with three ids it reports 1, 2, 3 however many of them are eKasa
		// devices.
		listener.onDevicesIdsLoaded(deviceIds.size());
		//iterate through list
		Collections.sort(deviceIds);
		for (Integer id : deviceIds
			) {
			Log.d("BowaDebug", "Loading: " + id);
			//load every created device
			try {
				DeviceSettings settings = LcsServiceApi.getInstance().getLcsServiceSettingsApi().getDeviceSettings(id);
				Log.d("BowaDebug", "Loaded: " + settings.getId());
				//keep only eKasa Pegas FM devices
				if (settings.getDeviceType() == Constants.MessageConstants.DeviceType.BowaEKasaPegasFM) {
					devices.add(settings);
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.onDevicesLoadingError(e.getMessage());
				return;
			}
			listener.onDeviceLoaded(counter++);
		}

		//return list of all devices
		listener.onDevicesLoaded(devices);
	}

	@Override
	public void loadDevice(int deviceId, DeviceLoaderListener listener) {
		Log.d("BowaDebug", "Loading: " + String.valueOf(deviceId));
		//load settings of the given device
		try {
			DeviceSettings settings = LcsServiceApi.getInstance().getLcsServiceSettingsApi().getDeviceSettings(deviceId);
			Log.d("BowaDebug", "Loaded: " + String.valueOf(settings.getId()));
			listener.onDeviceLoaded(settings);
		} catch (ApiException e) {
			e.printStackTrace();
			listener.onDeviceLoadingError(e.getMessage());
		}
	}

	@Override
	public void loadDefaultConfDevice(DeviceLoaderListener listener) {
		//return default configuration for device
		DeviceSettings settings = new DeviceSettings.DeviceSettingsBuilder(Constants.MessageConstants.DeviceType.BowaEKasaPegasFM)
				.setIp("192.168.1.110")
				.setName("Modulino FM device")
				.setPort(10100)
				.setMac("00:00:00:00:00")
				.setVID(0x483)
				.setPID(0x5750)
				.setUsbHidEnabled(true)
				.setUsbSerialEnabled(true)
				.setBluetoothEnabled(true)
				.setNetworkEnabled(true)
				.build();

		// The default settings are only handed to the listener and nothing is stored, so
		// createNewDevice must be called to persist them.
		listener.onDeviceLoaded(settings);
	}

	@Override
	public void createNewDevice(DeviceSettings deviceSettings, DeviceCreationListener listener) {
		//create new device with given properties of DeviceSettings
		try {
			LcsServiceApi.getInstance().getLcsServiceSettingsApi().createDevice(deviceSettings);
			listener.onDeviceCreated();
		} catch (ApiException e) {
			String error = e.getMessage();
			e.printStackTrace();
			listener.onDeviceCreationError(error);
		}
	}

	@Override
	public void editDevice(DeviceSettings deviceSettings, DeviceCreationListener listener) {
		//edit exsisting device with given ID to have new configuration, that is defined in DeviceSettings
		try {
			LcsServiceApi.getInstance().getLcsServiceSettingsApi().setDeviceSettings(deviceSettings.getId(), deviceSettings);
			// A successful edit reuses the creation callback, so a listener cannot tell create
			// from edit by the callback alone.
			listener.onDeviceCreated();
		} catch (ApiException e) {
			String error = e.getMessage();
			e.printStackTrace();
			listener.onDeviceCreationError(error);
		}
	}

	@Override
	public void deleteDevice(int id, DeviceDeletingListener listener) {
		//delete existing device with given ID
		try {
			LcsServiceApi.getInstance().getLcsServiceSettingsApi().removeDevice(id);
			listener.onDeviceDeleted();
		} catch (ApiException e) {
			String error = e.getMessage();
			e.printStackTrace();
			listener.onDeviceDeletingError(error);
		}
	}
}
