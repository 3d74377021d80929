/*
 * Stores the Context supplied at construction; defines no other behavior.
 */
package com.fennevex.pernodricard.utility;

import android.content.Context;

public class LocateRetailer {
    Context mContext;

    public LocateRetailer(Context context) {
        this.mContext = context;

    }


}
