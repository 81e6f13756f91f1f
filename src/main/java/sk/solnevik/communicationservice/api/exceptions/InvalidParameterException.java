package sk.solnevik.communicationservice.api.exceptions;

/**
 * A caller's argument is refused before anything is sent.
 */
public class InvalidParameterException extends ApiException {

    public InvalidParameterException(String message) {
        super(message);
    }
}
