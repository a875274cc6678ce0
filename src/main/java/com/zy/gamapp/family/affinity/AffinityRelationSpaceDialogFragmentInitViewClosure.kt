/*
 * A shared no-op () -> Unit: invoking it does nothing and returns Unit.
 */
package com.zy.gamapp.family.affinity

internal object AffinityRelationSpaceDialogFragmentInitViewClosure : Function0<Unit> {
    override fun invoke() {
    }
}
