/*
 * Reports a smart-card failure as a Constants.SmartCardError, whose string code becomes the
 * message, optionally with an extra code string kept separately.
 */
package sk.solnevik.communicationservice.api.exceptions;

import sk.solnevik.communicationservice.api.exported.Constants;

public class SmartCardException extends ApiException{
    private Constants.SmartCardError mSmartCardError;
    private String mCode;

    public SmartCardException(Constants.SmartCardError smartCardError)
    {
        super(smartCardError.getStringCode());
        mSmartCardError = smartCardError;
    }

    /**
     * The extra code does not change the message, which is still the error's string code.
     */
    public SmartCardException( Constants.SmartCardError smartCardError, String code) {
        super(smartCardError.getStringCode());
        mSmartCardError = smartCardError;
        mCode = code;
    }

    public Constants.SmartCardError getSmartCardError()
    {
        return mSmartCardError;
    }

    /**
     * Null when the one-argument constructor was used.
     */
    public String getCode()
    {
        return mCode;
    }

}
