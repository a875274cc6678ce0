/*
 * An empty interface extending FlowEmitter alongside FlowCollector, with no members of its own.
 */
package app.flow

interface FlowSink:FlowEmitter {


}
