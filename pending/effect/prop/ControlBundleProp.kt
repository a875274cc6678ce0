/*
 * Wraps a ControlBundle as a Prop by passing it to Prop.
 */
package effect.prop

import com.faceunity.core.model.prop.Prop
import util.ControlBundle

class ControlBundleProp(controlBundle: ControlBundle):Prop(controlBundle)
