/*
 * An empty marker interface that extends FlowMarker and is extended by FlowEmitter.
 */
package app.flow

interface Continuation : FlowMarker {
}
