// Stand-in for the Huawei task library's TaskImpl under the name tasks.LevelPresenter: the same task as taskimpl.LevelPresenter.
package tasks;

public class LevelPresenter<TResult> extends taskimpl.LevelPresenter<TResult> {
}
