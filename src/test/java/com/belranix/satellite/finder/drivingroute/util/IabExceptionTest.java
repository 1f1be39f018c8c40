/*
 * Checks the four IabException constructors. One wraps an existing IabResult, keeps that very
 * object and has no cause. The others build the result from a code and a message, and some add a
 * cause. The exception's message is checked against the result's message.
 */
package com.belranix.satellite.finder.drivingroute.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class IabExceptionTest {

    @Test
    public void eachConstructorCarriesItsResultMessageAndCause() {
        // The response codes 7, 6 and 5 are never asserted; only messages, causes and the identity
        // of the result are.
        IabResult result = new IabResult(7, "Item already owned");
        Exception cause = new IllegalStateException("binder died");

        IabException fromResult = new IabException(result);
        assertSame(result, fromResult.getResult());
        assertEquals("Item already owned", fromResult.getMessage());
        assertNull(fromResult.getCause());

        assertSame(cause, new IabException(result, cause).getCause());

        IabException fromCode = new IabException(6, "Error");
        assertEquals("Error", fromCode.getResult().getMessage());
        assertEquals("Error", fromCode.getMessage());

        IabException withCause = new IabException(5, "Developer error", cause);
        assertEquals("Developer error", withCause.getResult().getMessage());
        assertEquals("Developer error", withCause.getMessage());
        assertSame(cause, withCause.getCause());
    }
}
