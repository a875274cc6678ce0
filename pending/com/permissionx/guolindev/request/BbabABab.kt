/*
 * Runs the install-packages step of a permission request: if AABa.BBBbaB() holds and both the
 * device SDK and AABa.aaBaaaaabB() are at least 26, it finishes when installs are already allowed,
 * otherwise it hands the permission to a registered callback; every other case just finishes.
 */
package com.permissionx.guolindev.request

import android.os.Build

class BbabABab(permissionBuilder: AAbaA_2) : AABa_2(permissionBuilder) {

    companion object {

        const val aaAA = "android.permission.REQUEST_INSTALL_PACKAGES"

    }

    override fun request() {
        if (AABa.BBBbaB() && Build.VERSION.SDK_INT >= 26 &&
            AABa.aaBaaaaabB() >= 26) {
            if (AABa.bBbbabaBaa().packageManager.canRequestPackageInstalls()) {
                finish()
            } else {
                if (AABa.aAabAb == null &&
                    AABa.aBAAbaAb == null) {
                    finish()
                } else {
                    val permissionSet = listOf(aaAA)
                    // aBAAbaAb wins when both are set and is called with an extra true flag.
                    if (AABa.aBAAbaAb != null) {
                        AABa.aBAAbaAb!!.AABa(
                            aaBAABBaB(), permissionSet, true)
                    } else {
                        AABa.aAabAb!!.AABa(
                            aaBAABBaB(), permissionSet)
                    }
                }
            }
        } else {
            finish()
        }
    }

    override fun AABa(permissions: List<String>) {
        AABa.BbBaBBAAbb(this)
    }

}
