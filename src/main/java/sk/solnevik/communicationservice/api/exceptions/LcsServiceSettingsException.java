/*
 * Reports a settings-service failure, carrying either a free-text message or a
 * Constants.ReturnCodes value whose string code becomes the message.
 */
package sk.solnevik.communicationservice.api.exceptions;

import sk.solnevik.communicationservice.api.exported.Constants;

public class LcsServiceSettingsException extends ApiException{
    private Constants.ReturnCodes returnCode;

    public LcsServiceSettingsException(String message) {
        super(message);
    }

    public LcsServiceSettingsException(Constants.ReturnCodes returnCode) {
        super(returnCode.getStringCode());
        this.returnCode = returnCode;
    }

    /**
     * Null when the exception was built with the String constructor.
     */
    public Constants.ReturnCodes getReturnCode()
    {
        return returnCode;
    }
}
