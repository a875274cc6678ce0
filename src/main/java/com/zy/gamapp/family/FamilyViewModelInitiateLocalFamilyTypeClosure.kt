/*
 * Captures the full generic type GamResponse<MyFamilyWrap> for Gson, which type erasure would
 * otherwise lose.
 */
package com.zy.gamapp.family

import com.google.gson.reflect.TypeToken
import com.zy.gamapp.network.model.GamResponse

class FamilyViewModelInitiateLocalFamilyTypeClosure : TypeToken<GamResponse<MyFamilyWrap>>()
