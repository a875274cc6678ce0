/*
 * Wraps a non-null list of HomeTopBean pagers; the list itself can still be changed.
 */
package com.zy.gamapp.model

import java.util.ArrayList

data class HomePageData(val pagers: ArrayList<HomeTopBean>)
