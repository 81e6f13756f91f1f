package sk.solnevik.communicationservice.api.devices;

import sk.solnevik.communicationservice.api.exported.Constants;

/**
 * Multifunctional object used to interact with device settings in CommunicationService.
 */
public class DeviceSettings
{
	/**
	 * A plain holder with public fields and no checks. The four connection flags start false; the
	 * wifi and bluetooth enabled flags also start false and wifiSsid starts null until set.
	 */
	public static class PeripheralsState {
		public boolean isWifiEnabled;
		public String wifiSsid;
		public boolean isBluetoothEnabled;

		public boolean isBluetoothConnected = false;
		public boolean isNetworkConnected = false;
		public boolean isUsbHidConnected = false;
		public boolean isUsbSerialConnected = false;
	}

	/**
	 * DeviceSettings is a plain value object. Nothing here checks ranges or null, and changing it
	 * does not talk to the service.
	 */
	private int id;
	private Constants.MessageConstants.DeviceType deviceType;
	private String name;
	private String ip;
	private int port;
	private String mac;
	private int VID;
	private int PID;
	private boolean networkEnabled;
	private boolean bluetoothEnabled;
	private boolean usbHidEnabled;
	private boolean usbSerialEnabled;
	private int baudRate;
	private boolean logging;
	private boolean i2cEnabled;

	/**
	 * Default constructor of DeviceSettings object
	 *
	 * @param id        unique device id
	 * @param name      name of device
	 * @param ip        IP address of device
	 * @param port      port for network access
	 * @param mac       MAC address of device
	 * @param VID       vendor id of device
	 * @param PID       product id of device
	 * @param bluetooth bluetooth used state of device
	 * @param baudRate  speed of baudrate for serial connection
	 * @param logging   loggig state on device
	 */
	DeviceSettings(int id, Constants.MessageConstants.DeviceType deviceType, String name, String ip, int port, String mac,
				   int VID, int PID, boolean network, boolean bluetooth, boolean usbHidEnabled, boolean usbSerialEnabled, boolean i2cEnabled, int baudRate,
				   boolean logging)
	{
		// The parameter order is network, bluetooth, usbHid, usbSerial, i2c, baudRate, logging.
		// The four booleans next to each other are easy to swap without a compile error.
		this.id = id;
		this.deviceType = deviceType;
		this.name = name;
		this.ip = ip;
		this.port = port;
		this.mac = mac;
		this.VID = VID;
		this.PID = PID;
		this.networkEnabled = network;
		this.bluetoothEnabled = bluetooth;
		this.usbHidEnabled = usbHidEnabled;
		this.usbSerialEnabled = usbSerialEnabled;
		this.baudRate = baudRate;
		this.logging = logging;
		this.i2cEnabled = i2cEnabled;
	}

	public void setDeviceID(int id)
	{
		// Only changes this local object. No device is renamed or re-addressed by it.
		this.id = id;
	}

	/**
	 * Sets type of device
	 */
	public void setDeviceType(Constants.MessageConstants.DeviceType deviceType)
	{
		this.deviceType = deviceType;
	}

	/**
	 * Sets name of device
	 *
	 * @param name name of device
	 */
	public void setDeviceName(String name)
	{
		this.name = name;
	}

	/**
	 * Sets VID and PID variables, that are used for connection to
	 * USB HID device
	 *
	 * @param vid VendorID (VID) of device
	 * @param pid ProductID (PID) of device
	 */
	public void setUsbVidPid(int vid, int pid)
	{
		// Both values are set together; there is no separate setter for one of them.
		this.VID = vid;
		this.PID = pid;
	}

	/**
	 * Returns type of device
	 */
	public Constants.MessageConstants.DeviceType getDeviceType()
	{
		return deviceType;
	}

	/**
	 * Returns name of device
	 *
	 * @return name of device
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns IP address of device
	 *
	 * @return IP address of device
	 */
	public String getIp()
	{
		return ip;
	}

	/**
	 * Returns port for TCP communication
	 *
	 * @return network port
	 */
	public int getPort()
	{
		return port;
	}

	/**
	 * Returns MAC address of device
	 *
	 * @return MAC address
	 */
	public String getMac()
	{
		return mac;
	}

	/**
	 * Returns VendorID(VID) of device, used for USB HID connection
	 *
	 * @return VID of device
	 */
	public int getVID()
	{
		return VID;
	}

	/**
	 * Returns ProductID(PID) of device, used for USB HID connection
	 *
	 * @return PID of device
	 */
	public int getPID()
	{
		return PID;
	}

	/**
	 * Return true if network is enabled for device
	 *
	 * @return network enabled state
	 */
	public boolean isNetworkEnabled()
	{
		return networkEnabled;
	}

	/**
	 * Return true if bluetooth interface of device is enabled
	 *
	 * @return bluetooth interface state
	 */
	public boolean isBluetoothEnabled()
	{
		return bluetoothEnabled;
	}

	/**
	 * Returns the unique id of device
	 *
	 * @return device id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * Returns true if usb hid interface is allowed for device
	 *
	 * @return usb hid enabled state
	 */
	public boolean isUsbHidEnabled()
	{
		return usbHidEnabled;
	}

	/**
	 * Sets the allowed state for usb hid interface
	 *
	 * @param usbHidEnabled usb hid enabled state
	 */
	public void setUsbHidEnabled(boolean usbHidEnabled)
	{
		this.usbHidEnabled = usbHidEnabled;
	}

	/**
	 * Returns if serial connection interface is allowed or not by program
	 *
	 * @return usb serial enabled state
	 */
	public boolean isUsbSerialEnabled()
	{
		return this.usbSerialEnabled;
	}

	/**
	 * Sets the usb serial connection enabled state
	 *
	 * @param usbSerialEnabled usb serial enabled state
	 */
	public void setUsbSerialEnabled(boolean usbSerialEnabled)
	{
		this.usbSerialEnabled = usbSerialEnabled;
	}

	/**
	 * Sets bluetooth enabled state
	 *
	 * @param bluetoothEnabled bluetooth enabled state
	 */
	public void setBluetoothEnabled(boolean bluetoothEnabled)
	{
		this.bluetoothEnabled = bluetoothEnabled;
	}

	public boolean isI2CEnabled() {
		return i2cEnabled;
	}

	public void setI2cEnabled(boolean i2cEnabled) {
		this.i2cEnabled = i2cEnabled;
	}

	/**
	 * Returns if loggin is enabled
	 *
	 * @return loggin state
	 */
	public boolean isLogging()
	{
		return logging;
	}

	/**
	 * Returns loggin state for device
	 *
	 * @return loggin state
	 */
	public boolean setLogging()
	{
		return logging;
	}

	/**
	 * Sets the baud rate for usb serial connection
	 *
	 * @param baudrate baud rate
	 */
	public void setUsbSerialBaudRate(int baudrate)
	{
		this.baudRate = baudrate;
	}

	/**
	 * Returns the current usb serial baud rate
	 *
	 * @return baud rate
	 */
	public int getUsbSerialBaudRate()
	{
		return this.baudRate;
	}

	/**
	 * Converts string type of device to DeviceType enum
	 *
	 * @param type bundle name of the device type
	 *
	 * @return device type
	 */
	public static Constants.MessageConstants.DeviceType stringToDeviceType(String type)
	{
		// What an unknown or null name gives is decided by getByBundleName.
		return Constants.MessageConstants.DeviceType.getByBundleName(type);
	}

	/**
	 * DeviceSettings builder class
	 */
	public static class DeviceSettingsBuilder
	{
		/**
		 * Fields not set keep Java defaults: 0 for numbers, false for flags and null for strings.
		 * deviceType can only be given in the constructor.
		 */
		private int id;
		private Constants.MessageConstants.DeviceType deviceType;
		private String name;
		private String ip;
		private int port;
		private String mac;
		private int VID;
		private int PID;
		private boolean networkEnabled;
		private boolean bluetoothEnabled;
		private boolean usbHidEnabled;
		private boolean usbSerialEnabled;
		private int baudRate;
		private boolean logging;
		private boolean i2cEnabled;

		/**
		 * Sets id for device
		 *
		 * @param id device id
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setId(int id)
		{
			this.id = id;
			return this;
		}

		/**
		 * Default constructor with the type of device
		 *
		 */
		public DeviceSettingsBuilder(Constants.MessageConstants.DeviceType deviceType)
		{
			this.deviceType = deviceType;
		}

		/**
		 * Sets the name of device
		 *
		 * @param name the name of device
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setName(String name)
		{
			// null is ignored, so an earlier name is kept. With no earlier call the name stays
			// null.
			if (name != null)
			{
				this.name = name;
			}
			return this;
		}

		/**
		 * Sets IP address of device
		 *
		 * @param ip IP address in String format
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setIp(String ip)
		{
			// null is ignored and any earlier IP is kept.
			if (ip != null)
			{
				this.ip = ip;
			}
			return this;
		}

		/**
		 * Sets port for network access
		 *
		 * @param port port for network access
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setPort(int port)
		{
			// No range check. Port 0 is also the value when the setter is never called.
			this.port = port;
			return this;
		}

		/**
		 * Sets MAC address of device
		 *
		 * @param mac MAC address of device in String format
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setMac(String mac)
		{
			// null is ignored and any earlier MAC is kept.
			if (mac != null)
			{
				this.mac = mac;
			}
			return this;
		}

		/**
		 * setVendorID - VID number stands for USB Vendor ID, which is used for USB HID devices
		 *
		 * @param vid vendor id
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setVID(int vid)
		{
			this.VID = vid;
			return this;
		}

		/**
		 * setProductID - PID number stands for USB Product ID, which is used for USB HID devices
		 *
		 * @param pid product id
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setPID(int pid)
		{
			this.PID = pid;
			return this;
		}

		/**
		 * Sets allowance to use network connection
		 *
		 * @param enabled state of allowance
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setNetworkEnabled(boolean enabled)
		{
			this.networkEnabled = enabled;
			return this;
		}

		/**
		 * Sets allowance to use bluetooth connection
		 *
		 * @param enabled state of allowance
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setBluetoothEnabled(boolean enabled)
		{
			this.bluetoothEnabled = enabled;
			return this;
		}

		/**
		 * Sets allowance to use I2c connection
		 *
		 * @param enabled state of allowance
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setI2CEnabled(boolean enabled)
		{
			this.i2cEnabled = enabled;
			return this;
		}

		/**
		 * Sets allowance to use Usb Human interface connection
		 *
		 * @param enabled state of allowance
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setUsbHidEnabled(boolean enabled)
		{
			this.usbHidEnabled = enabled;
			return this;
		}

		/**
		 * Sets allowance to use usb serial port connection
		 *
		 * @param enabled state of allowance
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setUsbSerialEnabled(boolean enabled)
		{
			this.usbSerialEnabled = enabled;
			return this;
		}

		/**
		 * Sets the baud rate for communication with device
		 * <p>
		 * - this is used for uart communication
		 *
		 * @param baudrate baudrate settings
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setUsbSerialBaudRate(int baudrate)
		{
			// No check on the rate. An unset rate stays 0.
			this.baudRate = baudrate;
			return this;
		}

		/**
		 * Sets the logging state (on debugging device)
		 *
		 * @param enabled logging state
		 *
		 * @return builder
		 */
		public DeviceSettingsBuilder setLogging(boolean enabled)
		{
			this.logging = enabled;
			return this;
		}

		/**
		 * Returns the new DeviceSettings object generated from the builder
		 *
		 * @return DeviceSettings object
		 */
		public DeviceSettings build()
		{
			// Copies the current builder values into a new object. The builder can be reused;
			// later builds see later changes, and objects built earlier are not affected.
			DeviceSettings deviceSettings = new DeviceSettings(this.id, this.deviceType, this.name, this.ip, this.port, this.mac, this.VID, this.PID,
					this.networkEnabled, this.bluetoothEnabled, this.usbHidEnabled, this.usbSerialEnabled, this.i2cEnabled, this.baudRate,
					this.logging);


			return deviceSettings;
		}
	}
}
