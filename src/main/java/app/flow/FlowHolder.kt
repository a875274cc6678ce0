/*
 * An empty interface extending FlowMarker and extended by FlowProducer, with no members.
 */
package app.flow

interface FlowHolder : FlowMarker{

}
