/*
 * Concrete BaseViewModel with no members of its own; it only inherits the launch helpers.
 */
package com.zy.gamlib.base.mvvm.vm

class CommonViewModel : BaseViewModel() {
}
