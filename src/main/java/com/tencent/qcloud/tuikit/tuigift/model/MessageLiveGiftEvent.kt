/*
 * Integer scene codes for family, live-room and one-to-one (c2c) gift events.
 */
package com.tencent.qcloud.tuikit.tuigift.model

const val MESSAGE_GIFT_EVENT_FAMILY = 1
const val MESSAGE_GIFT_EVENT_LIVE = 2
const val MESSAGE_GIFT_EVENT_C2C = 3
