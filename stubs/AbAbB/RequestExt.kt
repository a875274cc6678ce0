// Stand-in for Net's com.drake.net.request under its shrunk name AbAbB: the request type and the setKType/converter helpers.
package AbAbB

import com.drake.net.convert.NetConverter
import com.drake.net.request.BaseRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import okhttp3.Request
import kotlin.reflect.KType

typealias abaA_2 = BaseRequest

/** Request.Builder.setKType. */
fun Request.Builder.AaaBBbb(type: KType): Request.Builder = setKType(type)

/** Request.converter. */
fun Request.AABa(): NetConverter = converter()

/** setKType called through its file facade. */
object aaAA_2 {
    fun AaaBBbb(builder: Request.Builder, type: KType): Request.Builder = builder.setKType(type)
}

/** converter called through its file facade. */
object AbbaabbBbA_2 {
    fun AABa(request: Request): NetConverter = request.converter()
}
