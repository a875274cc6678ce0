package mine.level;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.MineLevelResponse;

/** The rich and charm level pages: they show the user's levels the server computed. */
public interface MineLevelView extends MvpView {
    void showMineLevel(MineLevelResponse mineLevelResponse);
}
