/*
 * Holds a nullable java.util.ArrayList of strings whose contents stay mutable.
 */
package com.zy.gamapp.family

import java.util.ArrayList

data class Resources(
    val urls: ArrayList<String>?
)
