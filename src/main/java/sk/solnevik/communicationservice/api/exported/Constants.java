package sk.solnevik.communicationservice.api.exported;

/**
 * Codes shared with CommunicationService: the command groups and device types that messages
 * carry, and the result, driver, smart card and licence codes that replies carry.
 */
public class Constants
{
	public static class MessageConstants
	{
		/**
		 * Group of a message, put under "bowa.cm.command_group".
		 */
		public enum CommandGroup
		{
			GDI(1), GDI_CONFIG(2), GDI_CHAIN(3), SIGN(4), PEGSASFMSCRIPT(5), PEGSASFMSCRIPT_CHAIN(6),
			SERVICE_SETTINGS(7), SERVICE_LICENSE(8), SERVICE_MAINTENANCE(9), BREAK_OPERATION(10),
			ESCPOS(11), DRIVERS_STATUS(12);

			private final int value;

			CommandGroup(int value)
			{
				this.value = value;
			}

			public int getValue()
			{
				return value;
			}
		}

		/**
		 * Type of a device; its bundle name is the text the service keeps for it.
		 */
		public enum DeviceType
		{
			ModulinoFmPL, ModulinoGdi, Smartprinter, BowaEKasaPegasFM, BowaEKasaPegasFM_PT, EscPos, Uninitialized;

			public String getBundleName()
			{
				return name();
			}

			/**
			 * @return the type with the given bundle name, null for an unknown or null name
			 */
			public static DeviceType getByBundleName(String bundleName)
			{
				for (DeviceType type : values())
				{
					if (type.getBundleName().equals(bundleName))
					{
						return type;
					}
				}
				return null;
			}
		}
	}

	/**
	 * Result of a request, read from "bowa.cm.result". An unknown number gives UNKNOWN_ERROR.
	 */
	public enum ReturnCodes
	{
		OK(0, "BWRC000000", "OK"),
		ERROR_DRIVER_EXCEPTION(1, "BWRC000001", "Device driver reported an error"),
		ERROR_INVALID_DEVICE(2, "BWRC000002", "Device does not exist"),
		ERROR_INVALID_PARAMETER(3, "BWRC000003", "Invalid parameter"),
		ERROR_INVALID_LICENSE(4, "BWRC000004", "License is not valid"),
		UNKNOWN_ERROR(-1, "BWRC999999", "Unknown error");

		private final int value;
		private final String stringCode;
		private final String description;

		ReturnCodes(int value, String stringCode, String description)
		{
			this.value = value;
			this.stringCode = stringCode;
			this.description = description;
		}

		public static ReturnCodes getReturnCodeByInt(int value)
		{
			for (ReturnCodes code : values())
			{
				if (code.value == value)
				{
					return code;
				}
			}
			return UNKNOWN_ERROR;
		}

		public String getStringCode()
		{
			return stringCode;
		}

		public String getDescription()
		{
			return description;
		}
	}

	/**
	 * Detail of an ERROR_DRIVER_EXCEPTION, read from "bowa.cm.driver_error"; an absent key (-1)
	 * means no driver error. An unknown number gives UNKNOWN_ERROR.
	 */
	public enum DriverError
	{
		OK(-1, "BWDE000000", "OK"),
		ERROR_NOT_CONNECTED(1, "BWDE000001", "Device is not connected"),
		ERROR_TIMEOUT(2, "BWDE000002", "Device did not answer in time"),
		ERROR_INVALID_SCRIPT(3, "BWDE000003", "Script is not valid"),
		UNKNOWN_ERROR(0, "BWDE999999", "Unknown driver error");

		private final int value;
		private final String stringCode;
		private final String description;

		DriverError(int value, String stringCode, String description)
		{
			this.value = value;
			this.stringCode = stringCode;
			this.description = description;
		}

		public static DriverError getReturnCodeByInt(int value)
		{
			for (DriverError code : values())
			{
				if (code.value == value)
				{
					return code;
				}
			}
			return UNKNOWN_ERROR;
		}

		public String getStringCode()
		{
			return stringCode;
		}

		public String getDescription()
		{
			return description;
		}
	}

	/**
	 * Error of the sign card, read from "bowa.cm.smartcard_error"; only a positive one is a
	 * failure. An unknown number gives UNKNOWN_ERROR.
	 */
	public enum SmartCardError
	{
		OK(0, "BWSC000000", "OK"),
		ERROR_CARD_NOT_PRESENT(1, "BWSC000001", "Sign card is not present"),
		ERROR_WRONG_PIN(2, "BWSC000002", "Wrong PIN"),
		ERROR_INVALID_HASH(3, "BWSC000003", "Hash is not valid"),
		UNKNOWN_ERROR(-1, "BWSC999999", "Unknown sign card error");

		private final int value;
		private final String stringCode;
		private final String description;

		SmartCardError(int value, String stringCode, String description)
		{
			this.value = value;
			this.stringCode = stringCode;
			this.description = description;
		}

		public static SmartCardError getReturnCodeByInt(int value)
		{
			for (SmartCardError code : values())
			{
				if (code.value == value)
				{
					return code;
				}
			}
			return UNKNOWN_ERROR;
		}

		public String getStringCode()
		{
			return stringCode;
		}

		public String getDescription()
		{
			return description;
		}
	}

	/**
	 * State of the service's licence, read from "get:bowa.cm.license.status". An unknown number
	 * gives UNKNOWN.
	 */
	public enum LicenseStatus
	{
		VALID(0), INVALID(1), EXPIRED(2), NOT_ACTIVATED(3), UNKNOWN(-1);

		private final int id;

		LicenseStatus(int id)
		{
			this.id = id;
		}

		public static LicenseStatus getById(int id)
		{
			for (LicenseStatus status : values())
			{
				if (status.id == id)
				{
					return status;
				}
			}
			return UNKNOWN;
		}
	}
}
