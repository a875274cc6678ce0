/*
 * An event-bus payload that pairs a type string with optional untyped data, set at construction or
 * afterward.
 */
package com.tencent.qcloud.tim.uikit.simple.event

public class SimpleEvent(val type: String) {
        var data: Any? = null

        constructor(type: String, data: Any?) : this(type) {
            this.data = data
        }

        override fun toString(): String {
            return "SimpleEvent(type='$type', data=$data)"
        }
    }
