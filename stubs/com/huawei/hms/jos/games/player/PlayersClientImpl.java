// Stand-in for Huawei HMS: the current player and its game sessions (kept per process).
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class PlayersClientImpl {
    private static final Map<String, PlayerExtraInfo> SESSIONS = new ConcurrentHashMap<>();
    private final AuthHuaweiId account;

    public PlayersClientImpl(AuthHuaweiId account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        if (account == null) return fail(1, "no Huawei account signed in");
        return Task.success(new Player(account));
    }

    // GAMEBEGIN opens a session under a new id; GAMEEND closes the one whose id is traceId.
    public Task<String> submitPlayerEvent(String playerId, String traceId, String eventType) {
        String id = traceId;
        if ("GAMEBEGIN".equals(eventType)) {
            // The transaction id is a local random UUID here; in HMS the game server issues it.
            id = UUID.randomUUID().toString();
            SESSIONS.put(id, new PlayerExtraInfo(playerId));
        } else if (!"GAMEEND".equals(eventType)) {
            return fail(3, "unknown event type " + eventType);
        } else if (id == null || SESSIONS.remove(id) == null) {
            return fail(2, "unknown transactionId " + id);
        }
        return Task.success("{\"transactionId\":" + JSONObject.quote(id) + "}");
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        PlayerExtraInfo info = transactionId == null ? null : SESSIONS.get(transactionId);
        if (info == null) return fail(2, "unknown transactionId " + transactionId);
        return Task.success(info);
    }

    private static <T> Task<T> fail(int code, String message) {
        return Task.failure(new ApiException(new Status(code), message));
    }
}
