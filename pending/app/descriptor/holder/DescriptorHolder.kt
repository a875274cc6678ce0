/*
 * Holder type that extends AAAB_2 and exposes the DescriptorSource it was built from.
 */
package app.descriptor.holder

import descriptor.DescriptorSource
import kotlin.reflect.jvm.internal.impl.descriptors.AAAB_2

interface DescriptorHolder : AAAB_2 {

    val descriptor: DescriptorSource
}
