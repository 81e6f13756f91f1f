package sk.solnevik.communicationservice.api.exceptions;

/**
 * Base of every error that the API throws.
 */
public class ApiException extends Exception {

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }
}
