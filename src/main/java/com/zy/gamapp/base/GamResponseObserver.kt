/*
 * Delivers a network result to subclass callbacks on the main thread through LiveData. A value
 * posted from any thread is either a GamResponse or a code and message pair. The observer routes a
 * GamResponse to onSuccessful and a pair to onFailure, and drops deliveries while a Fragment owner
 * is detached or not added.
 */
package com.zy.gamapp.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.zy.gamapp.network.model.GamResponse

abstract class GamResponseObserver<D>() {
    private val mutableLiveData = MutableLiveData<Any>()
    private var observer:Observer<Any>
    var owner:LifecycleOwner? = null

    init {
        observer = Observer {
            val owner = owner
            // skip delivery to fragments that are no longer attached
            if(owner is Fragment){
                if(owner.isDetached || !owner.isAdded){
                    return@Observer
                }
            }
            if (it is GamResponse<*>) {
                onSuccessful(it as GamResponse<D>)
            }else {
                val pair = it as Pair<*,*>
                onFailure((pair.first as Number).toInt(),pair.second as String)
            }
        }
        // owner is still null at this point, so this always registers forever; the owner
        // constructor then swaps that registration for a lifecycle-bound one.
        owner?.let { mutableLiveData.observe(it,observer) }?: mutableLiveData.observeForever(observer)
    }

    constructor(owner: LifecycleOwner) : this() {
        this.owner = owner
        mutableLiveData.removeObserver(observer)
        mutableLiveData.observe(owner, observer)
    }

    /**
     * An owner-less instance stays registered through observeForever until this is called.
     */
    fun clear(){
        owner?.let { mutableLiveData.removeObservers(it) }
        mutableLiveData.removeObserver(observer)
    }



    /**
     * LiveData delivers on the main thread, and several posts made before it runs collapse into
     * the last one.
     */
    fun postValue(response:GamResponse<D>): Boolean {
        mutableLiveData.postValue(response)
        return true
    }

    abstract fun onSuccessful(response: GamResponse<D>)

    open fun onFailure(code:Int,msg:String){}

    fun postValue(code: Int, msg: String): Boolean {
        mutableLiveData.postValue(Pair(code,msg))

        return true
    }


    /**
     * Falls back to the whole process's lifecycle when no owner was given.
     */
    fun getLifecycleOwner() = owner ?: ProcessLifecycleOwner.get()
}
