/*
 * Two int arrays indexed by enum ordinal map source types and player states to case numbers 1 to 4
 * for a switch, and both are filled once in the static initializer when the class loads.
 */
package unnamed;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import kotlin.Metadata;

// Ordinal lookup tables used by when-expressions over the media source type and the player state.
@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, k = 3)
public final class MediaSourceTypeAndPlayerStateSwitchMap {
    // The array has one slot per constant, so every ordinal is a valid index, and slots never
    // assigned stay 0.
    public static final int[] $SwitchMap$unnamed$MediaSourceType = new int[MediaSourceType.values().length];
    public static final int[] $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState;

    static {
        $SwitchMap$unnamed$MediaSourceType[MediaSourceType.TYPE_STS.ordinal()] = 1;
        $SwitchMap$unnamed$MediaSourceType[MediaSourceType.TYPE_URL.ordinal()] = 2;
        $SwitchMap$unnamed$MediaSourceType[MediaSourceType.TYPE_MPS.ordinal()] = 3;
        $SwitchMap$unnamed$MediaSourceType[MediaSourceType.TYPE_AUTH.ordinal()] = 4;
        // Any player state not assigned below, such as Started, stays 0 and can only reach a
        // switch's default branch.
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState = new int[IAliyunVodPlayer.PlayerState.values().length];
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Prepared.ordinal()] = 1;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Paused.ordinal()] = 2;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Completed.ordinal()] = 3;
        $SwitchMap$com$aliyun$vodplayer$media$IAliyunVodPlayer$PlayerState[IAliyunVodPlayer.PlayerState.Stopped.ordinal()] = 4;
    }
}
