/*
 * Holds the resolvers it is given, together with a cache made by the storage manager that maps
 * class descriptors to simple types and may store null values.
 */
package resolvers

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class ResolverRegistry(
    storageManager: StorageManager,
    val samWithReceiverResolvers: Iterable<Any>
) : ResolverSource {

    /**
     * Built once from the storage manager during construction.
     */
    val memoizedResolvers: CacheWithNullableValues<ClassDescriptor, SimpleType> = storageManager.createCacheWithNullableValues()
}
