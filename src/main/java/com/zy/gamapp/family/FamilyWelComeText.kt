package com.zy.gamapp.family

import java.util.ArrayList

//家族欢迎语
data class FamilyWelComeText(
    val texts:ArrayList<String>,
)
