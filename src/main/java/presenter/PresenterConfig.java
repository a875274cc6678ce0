package presenter;

/**
 * How many item views an {@link IncomePresenter} inflates ahead of a list's first layout.
 */
public class PresenterConfig {
    public int preloadCount = 6;

    public static PresenterConfig create() {
        return new PresenterConfig();
    }
}
