/*
 * Integer copies of the Aliyun player's error enum, one field per AliyunErrorCode entry, read
 * through getCode() when this class is first initialized. These values come from method calls, so
 * they are not compile-time constants and cannot be switch case labels; compare them with == in if
 * chains instead. Below they are grouped as playback and input errors, runtime and device errors,
 * server request errors, download errors and success.
 */
package unnamed;

import com.alivc.player.AliyunErrorCode;

public class PlayerErrorCodes {
    /**
     * Playback and input failures, as the enum names them: parameters, authorization expiry, input
     * file, reading data or metadata, play, loading timeout, encrypted or unsupported formats,
     * play-auth parsing and decoding.
     */
    public static final int errInvalidParam = AliyunErrorCode.ALIVC_ERR_INVALID_PARAM.getCode();
    public static final int errAuthExpired = AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode();
    public static final int errInvalidInputFile = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode();
    public static final int errNoInputFile = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE.getCode();
    public static final int errReadDataFailed = AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED.getCode();
    public static final int errReadMetadataFailed = AliyunErrorCode.ALIVC_ERR_READ_METADATA_FAILED.getCode();
    public static final int errPlayFailed = AliyunErrorCode.ALIVC_ERR_PLAY_FAILED.getCode();
    public static final int errLoadingTimeout = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode();
    public static final int errEncryptedVideoUnsupported = AliyunErrorCode.ALIVC_ERROR_ENCRYPTED_VIDEO_UNSUPORTED.getCode();
    public static final int errVideoFormatUnsupported = AliyunErrorCode.ALIVC_ERROR_VIDEO_FORMAT_UNSUPORTED.getCode();
    public static final int errPlayAuthParseFailed = AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode();
    public static final int errDecodeFailed = AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode();

    /**
     * Runtime and device conditions: network, loading, media and codec support, illegal status,
     * missing view, memory, denied function, storage permission, and request or data errors.
     */
    public static final int errNoNetwork = AliyunErrorCode.ALIVC_ERR_NO_NETWORK.getCode();
    public static final int errLoadingFailed = AliyunErrorCode.ALIVC_ERR_LOADING_FAILED.getCode();
    public static final int errMediaUnsupported = AliyunErrorCode.ALIVC_ERR_MEDIA_UNSUPPORTED.getCode();
    public static final int errNoSupportCodec = AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC.getCode();
    public static final int errIllegalStatus = AliyunErrorCode.ALIVC_ERR_ILLEGALSTATUS.getCode();
    public static final int errNoView = AliyunErrorCode.ALIVC_ERR_NO_VIEW.getCode();
    public static final int errNoMemory = AliyunErrorCode.ALIVC_ERR_NO_MEMORY.getCode();
    public static final int errFunctionDenied = AliyunErrorCode.ALIVC_ERR_FUNCTION_DENIED.getCode();
    public static final int errUnknown = AliyunErrorCode.ALIVC_ERR_UNKNOWN.getCode();
    public static final int errNoStoragePermission = AliyunErrorCode.ALIVC_ERR_NO_STORAGE_PERMISSION .getCode();
    public static final int errRequestError = AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode();
    public static final int errDataError = AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode();

    /**
     * Errors from server requests, split by the server kind each enum entry names, plus invalid
     * server parameters.
     */
    public static final int errSaasServerError=AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode();
    public static final int errMtsServerError=AliyunErrorCode.ALIVC_ERR_QEQUEST_MTS_SERVER_ERROR.getCode();
    public static final int errServerInvalidParam=AliyunErrorCode.ALIVC_ERR__SERVER_INVALID_PARAM.getCode();

    /**
     * Download errors, each copying the download entry of matching meaning: network, timeout,
     * servers, parameters, input, encryption, key, URL, space, save path, permission, mode change,
     * duplicates and no match.
     */
    public static final int errDownloadNoNetwork = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_NETWORK.getCode();
    public static final int errDownloadNetworkTimeout = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NETWORK_TIMEOUT.getCode();
    public static final int errDownloadSaasServerError = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_QEQUEST_SAAS_SERVER_ERROR.getCode();
    public static final int errDownloadMtsServerError = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_QEQUEST_MTS_SERVER_ERROR.getCode();
    public static final int errDownloadServerInvalidParam = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_SERVER_INVALID_PARAM.getCode();
    public static final int errDownloadInvalidInputFile = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_INPUTFILE.getCode();
    public static final int errDownloadNoEncryptFile = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode();
    public static final int errDownloadGetKey = AliyunErrorCode.ALIVC_ERR_DONWNLOAD_GET_KEY.getCode();
    public static final int errDownloadInvalidUrl = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_URL.getCode();
    public static final int errDownloadNoSpace = AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode();
    public static final int errDownloadInvalidSavePath = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode();
    public static final int errDownloadNoPermission = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode();
    public static final int errDownloadModeChanged = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_MODE_CHANGED.getCode();
    public static final int errDownloadAlreadyAdded = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getCode();
    public static final int errDownloadNoMatch = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH.getCode();

    /**
     * Success code, so a result can be checked against success with the same int comparison.
     */
    public static final int errSuccess = AliyunErrorCode.ALIVC_SUCCESS.getCode();
}
