// Stand-in for the Aliyun VOD player SDK 3.x (not served by any registry): the source that names
// a local file or URL.
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {
}
