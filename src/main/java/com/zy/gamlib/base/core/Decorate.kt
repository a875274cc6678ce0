/*
 * Serializable holder for a decoration record, with mutable fields defaulting to 0 or null.
 */
package com.zy.gamlib.base.core

import java.io.Serializable

class Decorate : Serializable {
    var decorateId: Int = 0
    var url2: String? = null
    var fontColor: String? = null
    var type: Int = 0
    var name: String? = null
    var userId: String? = null
    var url: String? = null

}
