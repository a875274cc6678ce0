/*
 * Shows pop-up dialogs one at a time in priority order. addPop shows a pop at once while the
 * manager is idle and marks it busy; otherwise it queues the pop. A dismissed dialog calls
 * showNextPop, which shows the pop with the smallest priority number, or marks the manager idle
 * when none is left. Names of the current and queued pops block duplicates, and a new group name
 * discards the queue.
 */
package com.zy.gamlib.base.popmanager

import android.util.Log
import java.util.PriorityQueue

class PopManager {
    //待显示弹框的优先级队列
    private val popQueue = PriorityQueue<IPop>()


    //当前正在显示的弹框
    private var currentPop: IPop? = null
    //当前正在显示的弹框的名字
    private var currentPopName: String? = null

    //当前队列所属的组名
    private var groupName: String? = null


    //当前为空闲 还是 显示中，0:忙碌 1:空闲
    var state = 1

    /**
     * Names of queued pops, kept in step with popQueue so addPop can reject a repeated name.
     */
    private val popNames = arrayListOf<String>()

    companion object {
        private var instance: PopManager? = null
        // Creates the instance on the first call and returns that same instance afterwards;
        // clear() resets its state rather than replacing it.
        fun getInstance(): PopManager? {
            if (instance == null) {
                synchronized(PopManager::class.java) {
                    instance = PopManager()
                }
            }
            return instance
        }
    }

    fun removePop(popName: String) {
        // Clearing the current name lets a pop with this name be added again.
        if (currentPopName == popName) {
            currentPop = null
            currentPopName = null
        }
        popNames.remove(popName)
        popQueue.removeAll {
            it.getPopName() == popName
        }
    }


    fun clear() {
        currentPop = null
        currentPopName = null
        groupName = null
        popQueue.clear()
        popNames.clear()
        state = 1
    }

    /**
     * 根据group来区分将由哪一层弹出所有弹框
     */
    fun addPop(groupName: String, iPop: IPop) {
        Log.d("PopManager", "addPop: groupName=$groupName,popName=${iPop.getPopName()}")
        // A new group drops the queued pops together with their names in popNames.
        if (!this.groupName.equals(groupName)) {
            popQueue.clear()
            popNames.clear()
            state = 1
        }
        // A name that is already queued or on screen is ignored, so the same pop is never queued
        // twice.
        if (popNames.contains(iPop.getPopName()) || iPop.getPopName() == currentPopName) {
            return
        }
        this.groupName = groupName
        // Example: while idle, adding A (priority 2) shows A. Adding B (3) and then C (1) queues
        // both, and dismissing A shows C before B.
        if (state == 1) {
            currentPop = iPop
            state = 0
            currentPopName = iPop.getPopName()
            iPop.showPop()
        } else {
            popNames.add(iPop.getPopName())
            popQueue.add(iPop)
        }

    }

    /**
     * 弹下一个弹框
     */
    fun showNextPop() {
        val pop = pollNextPop()
        if (pop != null) {
            // The name moves from popNames to currentPopName, which still blocks a re-add while
            // the pop is on screen.
            popNames.remove(pop.getPopName())
            pop.showPop()
            currentPop = pop
            currentPopName = pop.getPopName()
        } else {
            // With the queue empty the manager goes idle, so the next addPop shows its pop at
            // once.
            state = 1
        }
    }

    private fun pollNextPop(): IPop? {
        // Removes and returns the head, which is the pop with the smallest priority number under
        // compareTo, or null when the queue is empty.
        return popQueue.poll()
    }
}
