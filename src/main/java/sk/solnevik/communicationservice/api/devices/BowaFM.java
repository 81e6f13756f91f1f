package sk.solnevik.communicationservice.api.devices;

import android.os.Bundle;

import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.ModulinoFmException;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

/**
 * Sends the same command groups and message keys as BowaEKasaPegasFM, so both talk to the service
 * in the same way.
 */
public class BowaFM extends FmDevice
{
	public Chain chain = new Chain();

	public BowaFM(final int id, final BowaMessenger bowaMessenger)
	{
		super(id, bowaMessenger);
	}

	/**
	 * Sends script to the device and returns generated report
	 * after execution from Financial module.
	 *
	 * @param script Script command to be executed
	 * @return String format of report
	 * @throws ApiException on all possible errors during this operation
	 */
	public String sendScript(final String script) throws ApiException
	{
		Bundle data = new Bundle();
		//these elements are mandatory
		data.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.PEGSASFMSCRIPT.getValue());
		data.putString("send:bowa.cm.proto.pegasfm_script.data", script);

		//send Bundle to CommunicationService
		Bundle response = doSendMessage(data);
		// A reply without a report gives "", never null. An empty report is not an error here.
		return response.getString("send:bowa.cm.proto.pegasfm_script.report", "");
	}

	/**
	 * Sends BREAK_OPERATION command to the device
	 * If operation is in progress, break it.
	 *
	 * @throws ApiException on all possible errors during this operation
	 */
	public void terminateScriptExecution() throws ApiException
	{
		//break script
		Bundle data = new Bundle();
		//these elements are mandatory
		data.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.BREAK_OPERATION.getValue());

		//send Bundle to CommunicationService
		doSendMessage(data);
	}


	/**
	 * One message per step, in the chain command group, with a flag that picks the step: begin,
	 * add or execute. The device id is added by doSendMessage.
	 */
	public class Chain
	{
		/**
		 * Sends signal to communication service the begin a chain.
		 *
		 * @throws ApiException on all possible errors during this operation
		 */
		public Chain init() throws ApiException
		{
			//prepare message
			Bundle message = new Bundle();

			message.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.PEGSASFMSCRIPT_CHAIN.getValue());
			// Begin carries no data. It only asks the service to start a chain.
			message.putBoolean("bowa.cm.proto.pegasfm_script.chain.begin", true);

			//send the message and get the response
			doSendMessage(message);

			// Returning the shared field lets calls be chained, for example
			// init().add(a).add(b).execute().
			return BowaFM.this.chain;
		}

		/**
		 * Add single command to Chain.
		 *
		 * @throws ApiException on all possible errors during this operation
		 */
		public Chain add(String data) throws ApiException
		{
			Bundle message = new Bundle();

			message.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.PEGSASFMSCRIPT_CHAIN.getValue());
			message.putBoolean("bowa.cm.proto.pegasfm_script.chain.add", true);
			message.putString("send:bowa.cm.proto.pegasfm_script.chain.data", data);

			doSendMessage(message);

			return BowaFM.this.chain;
		}

		/**
		 * Similar to method add but with support of usage the file
		 *
		 * @param data command, filepath
		 * @param path path to script or binary file
		 */
		public Chain addFile(String data, String path) throws ApiException
		{
			Bundle message = new Bundle();

			message.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.PEGSASFMSCRIPT_CHAIN.getValue());
			message.putBoolean("bowa.cm.proto.pegasfm_script.chain.add", true);
			message.putString("send:bowa.cm.proto.pegasfm_script.chain.data", data);
			// The same add flag as add; the path goes as an extra entry in the same message as
			// data.
			message.putString("send:bowa.cm.proto.pegasfm_script.chain.file_cp", path);

			doSendMessage(message);

			return BowaFM.this.chain;
		}

		/**
		 * Method for executing commands sent in Chain
		 *
		 * @return report about executed commands
		 * @throws ApiException thrown on an error
		 */
		public String execute() throws ApiException
		{
			Bundle message = new Bundle();

			message.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.PEGSASFMSCRIPT_CHAIN.getValue());
			message.putBoolean("bowa.cm.proto.pegasfm_script.chain.execute", true);

			Bundle response = BowaFM.this.doSendMessage(message);

			String value = response.getString("send:bowa.cm.proto.pegasfm_script.chain.report", "");
			if (value.isEmpty())
			{
				// An absent or empty report is turned into an exception, though the result code
				// was OK.
				throw new ModulinoFmException();
			}

			return value;
		}
	}
}
