/*
 * Functional contract for building a DescriptorHolder from a given DescriptorSource.
 */
package app.descriptor.holder

import descriptor.DescriptorSource

fun interface DescriptorFactory {

    fun createHolder(descriptor: DescriptorSource): DescriptorHolder
}
