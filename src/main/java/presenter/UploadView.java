package presenter;

import com.zy.gamapp.base.MvpView;

import java.util.List;

/**
 * The voice greeting recorder: gets the user's greeting texts to read aloud, and is told when the
 * recorded greeting has been saved.
 */
public interface UploadView extends MvpView {
    void onGreetingsLoaded(List<String> list);

    void onSuccess();
}
