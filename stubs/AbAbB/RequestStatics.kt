// Stand-in for Net's com.drake.net.request under its shrunk name AbAbB: setKType/converter in their plain-argument form.
package AbAbB

import com.drake.net.convert.NetConverter
import com.drake.net.request.converter
import com.drake.net.request.setKType
import okhttp3.Request
import kotlin.reflect.KType

fun AaaBBbb(builder: Request.Builder, type: KType): Request.Builder = builder.setKType(type)

fun AABa(request: Request): NetConverter = request.converter()
