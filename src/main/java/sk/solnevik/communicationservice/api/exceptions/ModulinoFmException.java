package sk.solnevik.communicationservice.api.exceptions;

/**
 * The fiscal module gave no report.
 */
public class ModulinoFmException extends ApiException {

    public ModulinoFmException() {
        super();
    }
}
