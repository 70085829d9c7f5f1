package com.bribemex.wcsc.media.aliyunplay

import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.AliyunVidSource
import com.aliyun.vodplayer.media.AliyunVidSts
import unnamed.MediaSourceModel
import unnamed.MediaSourceType
import java.io.Serializable

/**
 * 播放凭证媒体源：a media id with the play auth the server issued for it
 * (`app/v1/third_part/ali/get_play_auth/{mediaId}`). Serializable, so it travels to
 * AudioPlayerService in an Intent.
 */
class PlayAuthMediaSourceModel(private val mediaId: String, private val playAuth: String) : MediaSourceModel, Serializable {

    override fun getSourceType(): MediaSourceType = MediaSourceType.TYPE_AUTH

    override fun getPlayAuthSource(): AliyunPlayAuth {
        val builder = AliyunPlayAuth.AliyunPlayAuthBuilder()
        builder.setVid(mediaId)
        builder.setPlayAuth(playAuth)
        return builder.build()
    }

    override fun getLocalSource(): AliyunLocalSource? = null

    override fun getVidStsSource(): AliyunVidSts? = null

    override fun getVidMpsSource(): AliyunVidSource? = null

    override fun getFirstFrame(): String? = null
}
