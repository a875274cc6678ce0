/*
 * Saves and restores UI state along a parent chain, where the base methods pass the Bundle on to
 * the parent helper, if one exists.
 */
package viewstatus

import android.os.Bundle

/*
* UI保存恢复状态业务
* */
abstract class ViewStatusHelper(val parentViewStatusHelper:ViewStatusHelper?) {

    /*
    * 缓存数据
    * */
    open fun saveInstanceState(outState:Bundle?) {
        // An override that skips super stops the chain here.
        parentViewStatusHelper?.saveInstanceState(outState)
    }

    /*
    * 恢复UI缓存数据
    * */
    open fun restoreInstanceState(bundle: Bundle) {
        parentViewStatusHelper?.restoreInstanceState(bundle)
    }
}
