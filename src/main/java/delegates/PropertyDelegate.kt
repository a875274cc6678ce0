package delegates

import kotlin.properties.ReadWriteProperty

/** A read/write property delegate of an owner R holding a T */
typealias PropertyDelegate<R, T> = ReadWriteProperty<R, T>

/** Makes the delegate of a property when the property is declared */
typealias PropertyDelegateProvider<R, D> = kotlin.properties.PropertyDelegateProvider<R, D>
