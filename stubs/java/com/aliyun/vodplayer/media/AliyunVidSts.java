// Stand-in for the Aliyun VOD player SDK 3.x (not served by any registry): the source that names
// a video id with STS credentials.
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
}
