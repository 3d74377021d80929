package com.fennevex.pernodricard.interfaces;

/**
 * Callback for moving forward or back between fragments, keyed by fragment id.
 */
public interface OnGSBFragmentChangeListener
{
    public void onNextFragmentChange(int fragmentId);
    public void onPreviousFragmentChange(int fragmentId);
}
