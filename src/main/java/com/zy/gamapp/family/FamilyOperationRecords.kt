/*
 * Wraps a mutable list of family operation records in a single value.
 */
package com.zy.gamapp.family

data class FamilyOperationRecords(
        val list: ArrayList<FamilyOperationRecord>
)
