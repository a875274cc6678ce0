/*
 * Callback through which MemorialPresenter hands the view its loaded memorial response.
 */
package lover.presenter;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.MemorialResponse;

public interface MemorialView extends MvpView {
    void onMemorialLoaded(MemorialResponse memorialResponse);
}
