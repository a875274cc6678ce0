/*
 * Concrete BaseViewModel with no members; it adds nothing to the base helpers.
 */
package com.zy.gamlib.base.mvvm.vm

class EmptyViewModel:BaseViewModel() {

}
