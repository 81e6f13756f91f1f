/*
 * A Device for fiscal modules that only passes its id and messenger on to Device.
 */
package sk.solnevik.communicationservice.api.devices;

import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

/**
 * Base of the fiscal-module devices.
 */
public class FmDevice extends Device
{
	public FmDevice(final int id, final BowaMessenger bowaMessenger)
	{
		super(id, bowaMessenger);
	}
}
