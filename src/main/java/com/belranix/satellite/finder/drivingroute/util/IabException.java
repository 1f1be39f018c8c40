package com.belranix.satellite.finder.drivingroute.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public class IabException extends Exception {
    /**
     * The IAB result (error) that this exception signals.
     */
    IabResult mResult;

    /**
     * Creates a new IAB exception with the given result.
     *
     * @param r the result (error) that this exception signals.
     */
    public IabException(IabResult r) {
        // The cause is left null, so the exception's message comes from r alone.
        this(r, null);
    }

    /**
     * Creates a new IAB exception with the given result and an inner
     * exception.
     *
     * @param r     the result (error) that this exception signals.
     * @param cause the cause of this exception (inner exception)
     */
    public IabException(IabResult r, Exception cause) {
        // r must not be null, because its message is read before the field is set.
        super(r.getMessage(), cause);
        this.mResult = r;
    }

    /**
     * Creates a new IAB exception with the given response code and
     * an optional message explaining why this exception is being thrown.
     *
     * @param responseCode the Billing response code
     * @param message      message explaining why this exception is being thrown.
     */
    public IabException(int responseCode, String message) {
        // Code and message are wrapped in an IabResult, so getResult() behaves the same for every
        // constructor.
        this(new IabResult(responseCode, message));
    }

    /**
     * Creates a new IAB exception with the given response code, message
     * explaining why this exception is being thrown, and the cause of this
     * exception (inner exception).
     *
     * @param responseCode the Billing response code
     * @param message      message explaining why this exception is being thrown.
     * @param cause        the cause of this exception (inner exception)
     */
    public IabException(int responseCode, String message, Exception cause) {
        // The cause is kept as the inner exception while the result carries the code and message.
        this(new IabResult(responseCode, message), cause);
    }

    /**
     * Returns the IAB result (error) that this exception signals.
     */
    public IabResult getResult() {
        return mResult;
    }
}
