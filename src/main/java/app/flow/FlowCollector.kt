/*
 * An empty interface extending FlowEmitter, so it is also a Continuation and a FlowMarker.
 */
package app.flow

interface FlowCollector:FlowEmitter{

}
