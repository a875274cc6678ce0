package com.zy.gamapp.base

import androidx.lifecycle.LifecycleOwner

/**
 * A GamResponseObserver whose owner is given at construction; responses posted to it are
 * delivered through the owner's lifecycle as GamResponseObserver does.
 */
abstract class GamResponseObserverV2<D>(lifecycleOwner: LifecycleOwner) : GamResponseObserver<D>(lifecycleOwner)
