package resolvers

import kotlin.reflect.jvm.internal.impl.descriptors.abaA_2
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.storage.aaBAABBaB_2
import kotlin.reflect.jvm.internal.impl.types.aaaBBAB_2

class ResolverRegistry(
    storageManager: StorageManager,
    val samWithReceiverResolvers: Iterable<Any>
) : ResolverSource {

    /**
     * Built from the constructor's storageManager, which is not kept as a property.
     */
    val memoizedResolvers: aaBAABBaB_2<abaA_2, aaaBBAB_2> = storageManager.AbbaabbBbA()
}
