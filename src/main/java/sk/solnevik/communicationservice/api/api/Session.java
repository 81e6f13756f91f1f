package sk.solnevik.communicationservice.api.api;

import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import sk.solnevik.communicationservice.api.LcsServiceApi;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

/**
 * Session class is like a running session which communicates with CommunicationService.
 */
public class Session
{
	/**
	 * Current external storage directory path (E.g. sdcard).
	 */
	private final static String STORAGE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * External root working directory path for uses of BowaAPI.
	 */
	private final static String ROOT_WORKING_DIRECTORY = STORAGE_DIRECTORY + "/Bowa";

	/**
	 * External standard directory path for the PEGAS FM scripts.
	 */
	public final static String PEGAS_SCRIPT_WORKING_FOLDER = ROOT_WORKING_DIRECTORY + "/ekasa/scripts/";

	/**
	 * Component name is used to search for a CommunicationService
	 */
	private static ComponentName componentName;

	/**
	 * InitSession creates a session between BowaAPI and CommunicationService.
	 * If there is no messenger or it is not connected, the service is started again.
	 *
	 * @param context valid android context(should be alive on initSession method)
	 */
	public static void initSession(Context context)
	{
		// Assigned on every call and before startService runs, because startService binds to this
		// component. The package and class names must match the installed CommunicationService.
		componentName = new ComponentName("sk.singularisdev.androidekasa.client", "sk.solnevik.communicationservice.communication.CommunicationService");

		boolean isBound = LcsServiceApi.getInstance().hasMessenger();
		boolean isConnected;

		if (isBound)
		{
			// getMessenger is only reached once hasMessenger reports a messenger, so a missing
			// messenger counts as not connected instead of being dereferenced.
			isConnected = LcsServiceApi.getInstance().getMessenger().isConnected();
		} else
		{
			isConnected = false;
		}

		if (!isBound || !isConnected)
		{
			// Either case builds a brand new messenger, even when an old but disconnected one
			// still exists.
			startService(context);
		}
	}

	/**
	 * Starts CommunicationService
	 * @param context context
	 */
	private static void startService(Context context)
	{
		BowaMessenger messenger = new BowaMessenger(context.getApplicationContext());

		messenger.start();
		try
		{
			// Short pause before binding the service
			Thread.sleep(10);
		} catch (InterruptedException e)
		{
			// An interrupted pause is only printed; binding still goes ahead.
			e.printStackTrace();
		}

		messenger.bindService(componentName);

		// Components receive the messenger only after it has been started and bindService has been
		// called on it.
		LcsServiceApi.getInstance().initComponents(messenger);
	}


}
