/*
 * One int array indexed by player-state ordinal gives six states the case numbers 1 to 6, filled
 * once when the class loads.
 */
package unnamed;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import kotlin.Metadata;

// Ordinal lookup table used by when-expressions over the player state.
@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 3)
public final class PlayerStateSwitchMap {
    // The array has one slot per state, so every ordinal is a valid index, and unlisted states
    // stay 0.
    public static final int[] $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState = new int[IAliyunVodPlayer.PlayerState.values().length];

    static {
        // The case numbers follow the order of these assignments, not ordinal order, so changing a
        // number changes which branch a state selects.
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Idle.ordinal()] = 1;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Started.ordinal()] = 2;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Paused.ordinal()] = 3;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Stopped.ordinal()] = 4;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Completed.ordinal()] = 5;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Error.ordinal()] = 6;
    }
}
