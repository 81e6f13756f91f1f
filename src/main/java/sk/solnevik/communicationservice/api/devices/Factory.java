package sk.solnevik.communicationservice.api.devices;

import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

/**
 * Factory object is used for creation of device instance
 */
public class Factory
{
	/**
	 * Created eagerly when the class loads; there is only ever this one Factory.
	 */
	private static final Factory ourInstance = new Factory();

	private BowaMessenger bowaMessenger;

	/**
	 * Returns default singleton instance of Factory object
	 *
	 * @return Factory instance
	 */
	public static Factory getInstance()
	{
		return ourInstance;
	}

	/**
	 * Default constructor of Factory, used as singleton
	 */
	private Factory()
	{

	}

	/**
	 * Sets the Bowa messenger used by created devices
	 *
	 * @param bowaMessenger bowa messenger
	 */
	public static void init(BowaMessenger bowaMessenger)
	{
		// Must run before createDeviceInstance. Devices made earlier hold a null messenger, and a
		// later init only affects devices created after it.
		ourInstance.bowaMessenger = bowaMessenger;
	}

	/**
	 * Method for creating device object by type and given id
	 *
	 * @param id         unisque device id for creating object
	 * @param deviceType type of device
	 *
	 * @return instance of device object
	 */
	public Device createDeviceInstance(int id, Constants.MessageConstants.DeviceType deviceType)
	{
		Device retVal;
		// A null deviceType makes the switch throw NullPointerException.
		switch (deviceType)
		{
			case ModulinoFmPL:
				retVal = new BowaFM(id, bowaMessenger);
				break;
			case ModulinoGdi:
				retVal = new ModulinoGdi(id, bowaMessenger);
				break;
			case Smartprinter:
				retVal = new BowaFM(id, bowaMessenger);
				break;
			case BowaEKasaPegasFM:
				retVal = new BowaEKasaPegasFM(id, bowaMessenger);
				break;
			case EscPos:
				retVal = new EscPos(id, bowaMessenger);
				break;
			// Types not listed above, BowaFM among them, throw at run time; nothing is returned
			// for them.
			default:
				// Default will throw RuntimeException
				throw new RuntimeException("Unsupported device!!!");
		}
		return retVal;
	}

}
