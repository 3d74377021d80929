/*
 * Carries an integer status code and a second status code kept as a string, with STATUS_SUCCESS
 * naming the success value.
 */
package com.fennevex.pernodricard.dao;

public class ResponseStatus {


    /**
     * statusCode is an int field that defaults to 0, which equals STATUS_SUCCESS. A ResponseStatus
     * whose code was never set therefore reads as success.
     */
    public static final int STATUS_SUCCESS = 0;

    private int statusCode;
    private String statusCodeFennevex;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCodeFennevex() {
        return statusCodeFennevex;
    }

    public void setStatusCodeFennevex(String statusCodeFennevex) {
        this.statusCodeFennevex = statusCodeFennevex;
    }

}
