// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which is not served by any public
// registry. A URL or file path source; only the members the project calls are present.
package com.aliyun.vodplayer.media;

/**
 * A source played directly from a URL or a local path.
 */
public class AliyunLocalSource {

    private final String source;
    private final String title;

    private AliyunLocalSource(String source, String title) {
        this.source = source;
        this.title = title;
    }

    String getSource() {
        return source;
    }

    public static class AliyunLocalSourceBuilder {

        private String source;
        private String title;

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source, title);
        }
    }
}
