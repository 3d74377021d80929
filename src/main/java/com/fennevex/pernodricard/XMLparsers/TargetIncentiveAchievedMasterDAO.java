/*
 * Declares an empty class; the handlers use the same-named dao class instead.
 */
package com.fennevex.pernodricard.XMLparsers;

public class TargetIncentiveAchievedMasterDAO {
}
