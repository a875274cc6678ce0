/*
 * Holds a nullable id and itemPropType, both assignable only from inside the class.
 */
package com.zy.gamapp.model.responseBean

class UserPrivilegeItem {

    var id: Int? = null
        private set

    var itemPropType: String? = null
        private set
}
