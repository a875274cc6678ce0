package live;

import app.live.LiveLauncher;

/** The live room's name for the live-room launcher (postLiveId: a user put out of the room) */
public final class LiveEntryManager extends LiveLauncher {
}
