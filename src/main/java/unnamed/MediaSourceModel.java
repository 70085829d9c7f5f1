package unnamed;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 11}, bv = {1, 0, 2}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\n\u0010\u0002\u001a\u0004\u0018\u00010\u0003H&J\n\u0010\u0004\u001a\u0004\u0018\u00010\u0005H&J\n\u0010\u0006\u001a\u0004\u0018\u00010\u0007H&J\b\u0010\b\u001a\u00020\tH&J\n\u0010\n\u001a\u0004\u0018\u00010\u000bH&J\n\u0010\f\u001a\u0004\u0018\u00010\rH&\u00a8\u0006\u000e", d2 = {"Lcom/bribemex/wcsc/media/aliyunplay/IMediaSourceModel;", "", "getFirstFrame", "", "getLocalSource", "Lcom/aliyun/vodplayer/media/AliyunLocalSource;", "getPlayAuthSource", "Lcom/aliyun/vodplayer/media/AliyunPlayAuth;", "getSourceType", "Lcom/bribemex/wcsc/media/aliyunplay/MediaSourceType;", "getVidMpsSource", "Lcom/aliyun/vodplayer/media/AliyunVidSource;", "getVidStsSource", "Lcom/aliyun/vodplayer/media/AliyunVidSts;", "media_release"}, k = 1)
public interface MediaSourceModel {
    @Nullable
    String getFirstFrame();

    @Nullable
    AliyunLocalSource getLocalSource();

    @Nullable
    AliyunPlayAuth getPlayAuthSource();

    @NotNull
    MediaSourceType getSourceType();

    @Nullable
    AliyunVidSource getVidMpsSource();

    @Nullable
    AliyunVidSts getVidStsSource();
}
