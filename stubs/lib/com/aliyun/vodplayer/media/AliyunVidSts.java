// Stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer), which is not served by any public
// registry. Holds the STS playback source; only the setters the project calls are present.
package com.aliyun.vodplayer.media;

/**
 * Video id plus temporary STS credentials.
 */
public class AliyunVidSts {

    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    String getVid() {
        return vid;
    }
}
