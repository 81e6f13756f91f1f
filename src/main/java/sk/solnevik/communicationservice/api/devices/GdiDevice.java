package sk.solnevik.communicationservice.api.devices;

import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

/**
 * Base of the GDI printer devices.
 */
public class GdiDevice extends Device
{
	public GdiDevice(final int id, final BowaMessenger bowaMessenger)
	{
		super(id, bowaMessenger);
	}
}
