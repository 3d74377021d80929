package com.fennevex.pernodricard;

import android.content.Context;
import android.content.Intent;

/**
 * Shared GCM constants and helpers.
 */
public final class CommonUtilities {

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID"; 
    

    /**
     * Tag used on log messages.
     */
    static final String TAG = "MED";

    /**
     * Receivers must register for this exact action string to get displayMessage broadcasts.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.fennevex.parnodricard.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    static void displayMessage(Context context, String message) {
        // The broadcast is sent with no receiver permission, and the text travels under
        // EXTRA_MESSAGE.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
