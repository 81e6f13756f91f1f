/*
 * Carries the result code and the driver error code of a failed reply. Its message is the result's
 * string code, so ERROR_INVALID_LICENSE gives "BWRC000004". The codes are kept as given, with no
 * check of their pairing.
 */
package sk.solnevik.communicationservice.api.exceptions;

import sk.solnevik.communicationservice.api.exported.Constants;

/**
 * A reply whose result is not OK. Without a driver error the driver code is DriverError.OK.
 */
public class ExecutionException extends ApiException {
    private Constants.ReturnCodes returnCode;
    private Constants.DriverError driverReturnCode;

    /**
     * Used for replies without a driver error, which are given DriverError.OK.
     */
    public ExecutionException(Constants.ReturnCodes returnCode) {
        this(returnCode, Constants.DriverError.OK);
    }

    public ExecutionException(Constants.ReturnCodes returnCode, Constants.DriverError driverReturnCode) {
        super(returnCode.getStringCode());
        this.returnCode = returnCode;
        this.driverReturnCode = driverReturnCode;
    }

    public Constants.ReturnCodes getReturnCode() {
        return returnCode;
    }

    public Constants.DriverError getDriverReturnCode() {
        return driverReturnCode;
    }
}
