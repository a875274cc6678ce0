/*
 * Family-list view callbacks: show a list of families, show user base records, or show the empty
 * state.
 */
package app.conversation;

import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.family.Family;
import com.zy.gamapp.model.responseBean.UserBasesBean;

import java.util.List;

/**
 * 家族View接口
 */
public interface FamilyView extends MvpView {
    void showFamilies(List<Family> familyList);
    void showUserBases(List<UserBasesBean> users);
    void showFamilyEmpty();
}
