package sk.solnevik.communicationservice.api.devices;

import android.os.Bundle;
import android.util.Log;

import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.ExecutionException;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.lcsservice.LcsServiceSettings;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;
import sk.solnevik.communicationservice.api.messenger.Core;

/**
 * Base for all devices. Each outgoing message gets this device's id, is sent through Core with
 * this device's messenger, and any result other than OK becomes an ExecutionException. Driver name
 * and processing time are recorded only from successful replies.
 */
public class Device
{
	private String lastUsedDriver;
	/**
	 * Kept as Long so null can mean that no successful reply has arrived yet.
	 */
	private Long lastTimeOfProcessing;
	private BowaMessenger messenger;
	private int id;

	/**
	 * @return the id of device
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * @return Name of last used driver
	 */
	public String getLastUsedDriver()
	{
		// "Unknown" only before the first successful reply. A later reply without the driver key
		// stores "", so this then returns an empty string.
		return lastUsedDriver != null ? lastUsedDriver : "Unknown";
	}

	/**
	 * @return returns last time of processing of last command, -1 if unknown
	 */
	public long getLastTimeOfProcessing()
	{
		// After a successful reply without the timestamp key, this also gives -1.
		return lastTimeOfProcessing != null ? lastTimeOfProcessing : -1L;
	}

	public Settings settings;

	/**
	 * Default constructor
	 * @param id id of device
	 * @param bowaMessenger instance of messenger
	 */
	public Device(final int id, final BowaMessenger bowaMessenger)
	{
		this.id = id;
		this.messenger = bowaMessenger;
		// Settings use the same id and messenger as the device itself.
		settings = new Settings(id, bowaMessenger);
	}

	/**
	 * Package-private pass-through to doSendMessage.
	 */
	Bundle sendMessage(final Bundle message) throws ApiException
	{
		return doSendMessage(message);
	}

	/**
	 * Method for sending messages to CommunicationService.
	 * The device id is put into the message as well.
	 *
	 * @param message Message in Bundle
	 * @return Answer in Bundle
	 */
	Bundle doSendMessage(final Bundle message) throws ApiException
	{
		Bundle data;

		//put in data unique ID
		message.putInt("bowa.cm.device_id", this.id);

		data = Core.getInstance().sendMessage(message, this.messenger);

		// Absent keys fall back to 0 for the result and -1 for the driver error. What those become
		// is decided by the two lookup methods.
		Constants.ReturnCodes result = Constants.ReturnCodes.getReturnCodeByInt(data.getInt("bowa.cm.result", 0));
		Constants.DriverError driverError = Constants.DriverError.getReturnCodeByInt(data.getInt("bowa.cm.driver_error", -1));

		// A driver exception carries the driver error only when that error is not OK. Otherwise it
		// is thrown with the result alone.
		if (result == Constants.ReturnCodes.ERROR_DRIVER_EXCEPTION)
		{
			//driver error gives details about the exception
			if (driverError != Constants.DriverError.OK)
			{
				throw new ExecutionException(result, driverError);
			} else
			{
				throw new ExecutionException(result);
			}
		} else if (result != Constants.ReturnCodes.OK)
		{
			// Any other result that is not OK is thrown before the fields below are touched, so a
			// failed call leaves the last successful values in place.
			throw new ExecutionException(result);
		}

		//extract last processing time. It could be useful to know how long takes command execution
		lastTimeOfProcessing = data.getLong("bowa.cm.timestamp", -1L);

		lastUsedDriver = data.getString("bowa.cm.driver_used", "");

		Log.d("BowaLcsAPI", "Time of processing: " + lastTimeOfProcessing);
		Log.d("BowaLcsAPI", "Driver used for communication: " + lastUsedDriver);

		return data;
	}

	/**
	 * This method returns the battery level of device, if it is supported by hardware
	 * @return level of battery from 0 to 100%. If value is -1, this feature is not supported
	 * @throws ApiException on errors while getting the level
	 */
	public int getBatteryStatus() throws ApiException
	{
		// The base class always reports -1, meaning not supported.
		return -1;
	}

	/**
	 * returns true if device is connected to charger
	 * @return charger connection state
	 * @throws ApiException on errors while getting the state
	 */
	public boolean isAdapterConnected() throws ApiException
	{
		// The base class always reports no charger.
		return false;
	}

	/**
	 * Most methods forward to LcsServiceSettings with this device's id. The ones that take a
	 * deviceID parameter use that argument instead, so they can reach a different device.
	 */
	public class Settings
	{
		private int id;
		private LcsServiceSettings lcsServiceSettings;

		private Settings(int id, BowaMessenger messenger)
		{
			this.id = id;
			this.lcsServiceSettings = new LcsServiceSettings(messenger);
		}

		/**
		 * Method used to set IP device by given device id
		 *
		 * @param ip IP address or device name
		 *
		 * @throws ApiException on all possible communication errors
		 */
		public void setNetworkIp(String ip) throws ApiException
		{
			lcsServiceSettings.setDeviceNetworkIp(this.id, ip);
		}

		/**
		 * Method used for getting the IP of selected device on given id
		 *
		 * @return ip address of device with given id
		 *
		 * @throws ApiException on all possible comunication errors
		 */
		public String getNetworkIp() throws ApiException
		{
			return lcsServiceSettings.getDeviceNetworkIp(this.id);
		}

		/**
		 * Method used for setting of port for commuication via network (TCP/IP)
		 *
		 * @param port port in range [0,65535]
		 *
		 * @throws ApiException on all possible comunication errors
		 */
		public void setNetworkPort(int port) throws ApiException
		{
			// The port is passed on without a range check here.
			lcsServiceSettings.setDeviceNetworkPort(this.id, port);
		}

		/**
		 * Method for getting devices port for communication via network device
		 *
		 * @return port deviec port used for network communication
		 *
		 * @throws ApiException on all possible communication or parsing errors
		 */
		public int getNetworkPort() throws ApiException
		{
			return lcsServiceSettings.getDeviceNetworkPort(this.id);
		}

		/**
		 * Method used for getting device bluetooth MAC
		 *
		 * @return MAC address in String format
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public String getBluetoothMac() throws ApiException {
			return lcsServiceSettings.getDeviceBluetoothMac(this.id);
		}

		/**
		 * Method used for setting the bluetooth MAC address of device in String
		 * format
		 *
		 * @param mac The MAC address of device in String format
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public void setBluetoothMac(String mac) throws ApiException {
			lcsServiceSettings.setDeviceBluetoothMac(this.id, mac);
		}

		/**
		 * Method used for setting of VID used for communication with USB HID
		 * device
		 *
		 * @param vid vendor id (unique)
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public void setUsbVid(int vid) throws ApiException {
			lcsServiceSettings.setDeviceUsbVid(this.id, vid);
		}

		/**
		 * The method used for getting of USB HID device vendor ID
		 *
		 * @return USB Vendor ID (VID)
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public int getUsbVid() throws ApiException {
			return lcsServiceSettings.getDeviceUsbVid(this.id);
		}

		/**
		 * Method used for setting of PID used for communication with USB HID
		 * device
		 *
		 * @param pid product id
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public void setUsbPid(int pid) throws ApiException {
			lcsServiceSettings.setDeviceUsbPid(this.id, pid);
		}

		/**
		 * Method used for getting the PID of USB HID device
		 *
		 * @return Product ID of USB HID device(PID)
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public int getUsbPid() throws ApiException {
			return lcsServiceSettings.getDeviceUsbPid(this.id);
		}

		public DeviceSettings.PeripheralsState getPeripheralsState() throws ApiException
		{
			return lcsServiceSettings.getDevicePeripheralsState(id);
		}

		/**
		 * Enable/Disable the usb serial connection interface
		 *
		 * @param connection serial connection
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public void setUsbSerialConnectionEnabled(boolean connection) throws ApiException
		{
			lcsServiceSettings.setDeviceUsbSerialConnectionEnabled(id, connection);
		}

		/**
		 * Returns true if usb serial connection interface is enabled
		 *
		 * @param deviceID id of device
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public boolean getDeviceUsbSerialConnectionEnabled(int deviceID) throws ApiException
		{
			// Uses the given deviceID, not the id this Settings was built with.
			return lcsServiceSettings.getDeviceUsbSerialConnectionEnabled(deviceID);
		}

		/**
		 * Should enable or disable the network interface
		 *
		 * @param deviceID id of device
		 * @param network  network interface enabled
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public void setDeviceNetworkConnectionEnabled(int deviceID, boolean network) throws ApiException
		{
			// Uses the given deviceID, not this device's id.
			lcsServiceSettings.setDeviceNetworkConnectionEnabled(deviceID, network);
		}

		/**
		 * Returns if the network interface is allowed to use or not
		 *
		 * @param deviceID id of device
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public boolean getDeviceNetworkConnectionEnabled(int deviceID) throws ApiException
		{
			return lcsServiceSettings.getDeviceNetworkConnectionEnabled(deviceID);
		}

		/**
		 * Enable or disable the bluetooth interface
		 *
		 * @param deviceID  id of device
		 * @param bluetooth bluetooth interface enabled
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public void setBluetoothConnectionEnabled(int deviceID, boolean bluetooth) throws ApiException
		{
			// Uses the given deviceID, not this device's id.
			lcsServiceSettings.setDeviceBluetoothConnectionEnabled(deviceID, bluetooth);
		}

		/**
		 * Returns if the bluetooth interface is allowed to use or not
		 *
		 * @param deviceID id of device
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public boolean getDeviceBluetoothConnectionEnabled(int deviceID) throws ApiException
		{
			return lcsServiceSettings.getDeviceBluetoothConnectionEnabled(deviceID);
		}

		/**
		 * Sets the baud rate for usb serial connection
		 *
		 * @param baudRate baud rate for connection
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public void setUsbSerialBaudRate(int baudRate) throws ApiException
		{
			lcsServiceSettings.setUsbSerialBaudRate(id, baudRate);
		}

		/**
		 * Returns the current baud rate for usb serial connection
		 *
		 * @throws ApiException on all communication errors that can happen while
		 * trying to get settings
		 */
		public int getUsbSerialBaudRate() throws ApiException
		{
			return lcsServiceSettings.getUsbSerialBaudRate(id);
		}
	}
}
