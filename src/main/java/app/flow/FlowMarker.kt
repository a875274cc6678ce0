/*
 * The root marker with no members; Continuation, FlowHolder and FlowScope extend it directly.
 */
package app.flow

interface FlowMarker
