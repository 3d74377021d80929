/*
 * Checked exception type carrying an optional message, with no extra state or behavior.
 */
package com.fennevex.pernodricard.exception;

public class DiscountEngineException extends Exception {

    public DiscountEngineException(){
        super();
    }
    public DiscountEngineException(String message) {
        super(message);
    }

}
