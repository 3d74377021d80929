/*
 * Single-method callback: implementers put the work to run in performTask, which takes no
 * arguments and returns nothing.
 */
package com.fennevex.pernodricard.adapter;

public interface ScreenTest {
    void performTask();

}
