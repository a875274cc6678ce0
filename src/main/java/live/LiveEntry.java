package live;

import app.live.LiveLauncher;

/** The live list's name for the live-room launcher (openLiveById, openLiveRoom). */
public final class LiveEntry extends LiveLauncher {
}
