/*
 * An empty interface extending Continuation, which both FlowCollector and FlowSink build on.
 */
package app.flow

interface FlowEmitter : Continuation{
}
