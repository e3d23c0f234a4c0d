// Stand-in for Huawei HMS: facts about a player's game session.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final long start = System.currentTimeMillis();

    PlayerExtraInfo(String playerId) {
        this.playerId = playerId;
    }

    // No identity check exists here, so the player is neither verified nor known adult.
    public boolean getIsRealName() {
        return false;
    }

    public boolean getIsAdult() {
        return false;
    }

    public String getPlayerId() {
        return playerId;
    }

    // Milliseconds since the session began.
    public long getPlayerDuration() {
        return System.currentTimeMillis() - start;
    }
}
