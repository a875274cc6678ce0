/*
 * Type strings for send events; listeners compare SimpleEvent.type against these to tell sending,
 * success and failure apart.
 */
package com.tencent.qcloud.tim.uikit.simple.event

val SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SUCCESS = "simple_event_type_message_send_message_success"
val SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_FAIL = "simple_event_type_message_send_message_fail"
val SIMPLE_EVENT_TYPE_MESSAGE_SEND_MESSAGE_SENDING = "simple_event_type_message_send_message_sending"
