/*
 * An empty marker extending FlowMarker, with a nested FlowOption marker that also extends
 * FlowMarker.
 */
package app.flow

interface FlowScope:FlowMarker{

    interface FlowOption:FlowMarker
}
