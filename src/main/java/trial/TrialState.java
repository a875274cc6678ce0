package trial;

import app.analytics.ChannelHelper;

/** The call trial: in free-trial mode a call that runs out of money has used the trial up. */
public class TrialState {
    public static boolean isTrialUsedUp() {
        return ChannelHelper.isFreeTrialMode();
    }
}
