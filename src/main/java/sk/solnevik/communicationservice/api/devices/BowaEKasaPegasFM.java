package sk.solnevik.communicationservice.api.devices;

import android.os.Bundle;

import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.ModulinoFmException;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

/**
 * BowaEKasaPegasFM represents a Bowa eKasa PEGAS financial module.
 */
public class BowaEKasaPegasFM extends FmDevice
{
	/**
	 * Every Chain method returns this same field, so calls can be strung together: init(), then
	 * add or addFile as often as needed, then execute().
	 */
	public Chain chain = new Chain();

	/**
	 * Default constructor for the BowaEKasaPegasFM object.
	 *
	 * @param id Unique id of device.
	 * @param bowaMessenger  instance used for communication to CommunicationService.
	 */
	public BowaEKasaPegasFM(final int id, final BowaMessenger bowaMessenger)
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
		// A reply without a report gives an empty string, never null, and is not treated as an
		// error here, unlike Chain.execute.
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
	 * Each step is its own message in the chain command group. Which step is meant is told only by
	 * the boolean flag set on it: begin, add or execute. Every message also gets this device's id
	 * through doSendMessage.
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
			// The begin flag asks the service to start a chain; nothing else is sent with it.
			message.putBoolean("bowa.cm.proto.pegasfm_script.chain.begin", true);

			//send the message and get the response
			doSendMessage(message);

			// Returns the outer field, which is this same object when called through it.
			return BowaEKasaPegasFM.this.chain;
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
			// Each add sends exactly one piece of data; several commands need several add calls.
			message.putString("send:bowa.cm.proto.pegasfm_script.chain.data", data);

			doSendMessage(message);

			return BowaEKasaPegasFM.this.chain;
		}

		/**
		 * Similar to method add but with support of usage the file
		 *
		 * @param path path to script or binary file
		 * @param data might be command, filepath
		 *
		 * @throws ApiException on all possible errors during this operation
		 */
		public Chain addFile(String data, String path) throws ApiException
		{
			Bundle message = new Bundle();

			message.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.PEGSASFMSCRIPT_CHAIN.getValue());
			message.putBoolean("bowa.cm.proto.pegasfm_script.chain.add", true);
			message.putString("send:bowa.cm.proto.pegasfm_script.chain.data", data);
			// Uses the same add flag as add, with the path as an extra entry; data and path travel
			// in one message.
			message.putString("send:bowa.cm.proto.pegasfm_script.chain.file_cp", path);

			doSendMessage(message);

			return BowaEKasaPegasFM.this.chain;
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

			Bundle response = BowaEKasaPegasFM.this.doSendMessage(message);

			// A missing report and an empty one are both read as "".
			String value = response.getString("send:bowa.cm.proto.pegasfm_script.chain.report", "");
			if (value.isEmpty())
			{
				// An empty report is taken as failure, even though the service's result code was
				// OK.
				throw new ModulinoFmException();
			}

			return value;
		}
	}
}
