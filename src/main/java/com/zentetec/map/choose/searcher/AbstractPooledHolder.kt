/*
 * Gives pooled subclasses shared primary and secondary LoadingDialog slots, and release hands the
 * object back through Base64Utils.recycle.
 */
package com.zentetec.map.choose.searcher

abstract class AbstractPooledHolder : Base64Utils {
    /**
     * Backing store that the primary property reads and writes.
     */
    private var primaryHolder: LoadingDialog? = null
    override var primary: LoadingDialog?
        get() {
            return primaryHolder
        }
        set(value) {
            primaryHolder = value
        }

    override var secondary: LoadingDialog? = null

    /**
     * 释放当前对象
     */
    override fun release() {
        // 释放对象, 归还到对象池
        Base64Utils.recycle(this)
    }
}
