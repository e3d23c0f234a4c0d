// Stand-in for Huawei HMS: the player of a signed-in account, derived from that account.
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import java.util.UUID;

public class Player {
    private final String displayName;
    private final String playerId;
    private final String signTs = String.valueOf(System.currentTimeMillis());
    private final String playerSign;

    Player(AuthHuaweiId account) {
        displayName = account.getDisplayName();
        playerId = uuid(String.valueOf(account.getOpenId()));
        // The sign here is a name-based UUID of the id and timestamp, not a server-issued
        // signature as in HMS.
        playerSign = uuid(playerId + ":" + signTs);
    }

    private static String uuid(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes()).toString().replace("-", "");
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    public String getSignTs() {
        return signTs;
    }

    /**
     * Always 1 in this stub, unlike HMS, which reports the player's actual level.
     */
    public int getLevel() {
        return 1;
    }

    public String getIconImageUri() {
        return "file:///players/" + playerId + "/icon.png";
    }

    public String getHiResImageUri() {
        return "file:///players/" + playerId + "/hires.png";
    }
}
