/*
 * Wraps a mutable list of ApplyRecord entries under records.
 */
package com.zy.gamapp.family

data class ApplyRecordWrap(
    val records: ArrayList<ApplyRecord>
)
