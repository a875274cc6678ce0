package live;

import app.live.LiveLauncher;

/** The voice-party list's name for the live-room launcher (openLiveById, openLiveWithSource). */
public class LiveNavigator extends LiveLauncher {
}
