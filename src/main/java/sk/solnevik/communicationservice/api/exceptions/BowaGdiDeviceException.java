package sk.solnevik.communicationservice.api.exceptions;

/**
 * A GDI device refused a request or gave a malformed reply.
 */
public class BowaGdiDeviceException extends ApiException {

    public BowaGdiDeviceException() {
        super();
    }

    public BowaGdiDeviceException(String message) {
        super(message);
    }
}
