/*
 * Mutable holder for one sell-in sales record: retailer, location fix, status, date, time and a
 * local id, each a nullable string that starts unset.
 */
package com.fennevex.pernodricard.dao

class SellsInSalesDao {
    companion object {
        val SELLIN_SALES_STATUS_NEW: String = "new"
        val SELLIN_SALES_STATUS_SEND: String = "send"
    }

    var retailerId: String? = null
    var latitude: String? = null
    var longtitude: String? = null
    var accuracy: String? = null
    var locationProvider: String? = null
    var status: String? = null
    var date: String? = null
    var time: String? = null

    var dynamicMgbLocalId: String? = null
}
