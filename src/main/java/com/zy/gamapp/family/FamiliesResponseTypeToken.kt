/*
 * Carries the generic type GamResponse<Families> so Gson can rebuild it despite type erasure.
 */
package com.zy.gamapp.family

import com.google.gson.reflect.TypeToken
import com.zy.gamapp.network.model.GamResponse

class FamiliesResponseTypeToken : TypeToken<GamResponse<Families>>()
