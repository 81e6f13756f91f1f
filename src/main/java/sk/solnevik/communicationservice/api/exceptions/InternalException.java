/*
 * Wraps one of a fixed set of internal failure kinds in an ApiException whose message is that
 * kind's code string; callers get the kind back through getError and its readable text through
 * getDescription.
 */
package sk.solnevik.communicationservice.api.exceptions;

public class InternalException extends ApiException{
    private Error cause;

    public InternalException(Error cause) {
        // The message passed up is the code, not the description, so ERROR_INTERNAL_TIMEOUT yields
        // the message "BWIE000005".
        super(cause.getCode());
        this.cause = cause;
    }

    public Error getError()
    {
        return cause;
    }

    /**
     * Each constant holds a negative number, a "BWIE" code with six digits and a description; the
     * constructor reads only the code.
     */
    public enum Error
    {
        ERROR_RECEIVING_RESPONSE(-1,"BWIE000001","Error receiving response from LCS!"),
        ERROR_MESSAGE_IS_NULL(-2,"BWIE000002","Message is null!"),
        ERROR_MESSENGER_IS_NOT_CONNECTED(-3,"BWIE000003","Messenger is not connected to the service!"),
        ERROR_REMOTE_EXCEPTION(-4,"BWIE000004","Remote exception!"),
        ERROR_INTERNAL_TIMEOUT(-5,"BWIE000005","Timeout"),
        ERROR_CANNOT_RUN_ON_UI_THREAD(-6,"BWIE000006","Message sending cannot run on UI  thread! Create separate thread for communication."),
        ERROR_READING_INPUT_STREAM(-7,"BWIE000007","Error reading from input byte array")
        ;


        private int value;
        private String code;
        private String description;

        Error(int value, String code, String description) {
            this.value = value;
            this.code = code;
            this.description = description;
        }

        public String getDescription()
        {
            return description;
        }

        public String getCode()
        {
            return code;
        }
    }
}
