package sk.solnevik.communicationservice.api.devices;

import android.os.Bundle;

import java.io.ByteArrayInputStream;

import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.InternalException;
import sk.solnevik.communicationservice.api.exceptions.InvalidParameterException;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

/**
 * EscPos represents an ESC/POS printer device.
 * - this implementation is extending Device, so we can
 * - use public methods from Device class
 */
public class EscPos extends Device {

	/**
	 * Main constructor for this device type
	 *
	 * @param id             device id
	 * @param bowaMessenger core messenger instance
	 */
	public EscPos(final int id, final BowaMessenger bowaMessenger) {
		super(id, bowaMessenger);
	}
	
	/**
	 * This method is used to send the given raw data buffer to the ESC/POS printer to print.
	 *
	 * @param rawData to print
	 * @return raw data if there is some report on printer otherwise empty buffer
	 * @throws ApiException on all possible communication errors that can happen while trying to print
	 */
	public ByteArrayInputStream print(final ByteArrayInputStream rawData) throws ApiException {
		// A null or empty stream is rejected before anything is sent.
		if (null == rawData || rawData.available() == 0) {
			throw new InvalidParameterException("Wrong parameter!");
		}
		// Get data from byte array
		byte[] data = new byte[rawData.available()];
		// The whole stream must be read in one call. Reading nothing, or leaving bytes behind,
		// raises InternalException, and the caller's stream is used up either way.
		if (rawData.read(data, 0, rawData.available()) == 0 || rawData.available() > 0) {
			throw new InternalException(InternalException.Error.ERROR_READING_INPUT_STREAM);
		}
		Bundle message = new Bundle();
		message.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.ESCPOS.getValue());
		// The reply report is read back from this same key.
		message.putByteArray("send:bowa.cm.proto.escpos.data", data);

		// Send bundle to CommunicationService (CS)
		Bundle messageData = doSendMessage(message);

		// Convert report to stream
		byte[] report = messageData.getByteArray("send:bowa.cm.proto.escpos.data");
		// A reply without a report gives an empty stream, never null.
		report = null == report ? new byte[0] : report;
		return new ByteArrayInputStream(report);
	}

}
