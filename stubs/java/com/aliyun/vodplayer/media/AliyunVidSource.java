// Stand-in for the Aliyun VOD player SDK 3.x (not served by any registry): the source that names
// a video id played through MPS.
package com.aliyun.vodplayer.media;

public class AliyunVidSource {
}
