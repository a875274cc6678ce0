/*
 * Holds an immutable event: an integer type plus its text content.
 */
package com.zy.gamapp.service

data class ServiceEvent(val type:Int,val content:String)
