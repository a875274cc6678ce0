/*
 * One step of a DialogTurnHelper chain; calling helper.proceed() continues it.
 */
package com.zy.gamapp.helper

interface Interceptor2  {
    fun intercept(helper: DialogTurnHelper)
}
