// Stand-in for Net (com.drake.net.request): setKType/converter in their plain-argument form, as their file facade's static methods take them.
package com.drake.net.request

import com.drake.net.convert.NetConverter
import okhttp3.Request
import kotlin.reflect.KType

fun setKType(builder: Request.Builder, type: KType): Request.Builder = builder.setKType(type)

fun converter(request: Request): NetConverter = request.converter()
