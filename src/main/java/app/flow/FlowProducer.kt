/*
 * An empty interface extending FlowHolder, and so also a FlowMarker, with no members.
 */
package app.flow

interface FlowProducer:FlowHolder {
}
