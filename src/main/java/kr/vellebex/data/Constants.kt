/*
 * Gathers the camera's command names, request codes and menu indices, and builds its endpoint
 * addresses. Each address member is a getter that rereads the CAMERA_HOST_PROPERTY system property
 * on every access, so a value set at runtime applies on the next read; unset, the fixed camera
 * address is used. baseUrl and GETTHUMBNAIL also branch on DomainConfig.isHttpsEnabled, while the
 * rtsp addresses take only the host part of the override.
 */
package kr.vellebex.data

import kr.vellebex.data.utils.DomainConfig

object Constants {
    /**
     * Scheme, host and port triple produced by baseUrl from either the override or the fixed
     * address.
     */
    data class URL(
        val scheme: String,
        val host: String,
        val port: Int
    )

    const val FILE_VIEWER_MENU_DRIVE = 0
    const val FILE_VIEWER_MENU_EVENT = 1
    const val FILE_VIEWER_MENU_PARKED = 2
    const val FILE_VIEWER_MENU_MANUAL = 3
    const val FILE_VIEWER_MENU_PHONE = 4
    const val FILE_VIEWER_MENU_PHOTO = 5
    const val FILE_VIEWER_MENU_BOOKMARK = 6

    const val SETTING_RESULT: Int = 0
    const val TRAVEL_RESULT: Int = 0
    const val TRAVEL_DETAIL_RESULT: Int = 0
    const val EDIT_VIDEO = 2000
    const val EDIT_PHOTO = 2001
    const val EDIT_BOOKMARK = 2002

    const val HISTORY_DAY: Int = 0
    const val HISTORY_WEEK: Int = 1
    const val HISTORY_MONTHS: Int = 2
    const val HISTORY_YEAR: Int = 3
    const val MENU_HOME: Int = 0
    const val MENU_FILE_VIEWER: Int = 1
    const val MENU_HISTORY: Int = 2
    const val MENU_SETTING: Int = 3
    const val SETTING_VOICE_PACK = 2201
    const val SETTING_SAFETY_CAM_DB = 2202
    const val SETTING_GMT = 2203

    const val SNS_DONE = 1001
    const val DOWNLOAD_DONE = 1000

    const val GPSRECORD = 6
    const val DRIVERECORD = 5
    const val BOOKMARKRECORD = 6

    /**
     * System property naming a stand-in camera as "host:port", e.g. "127.0.0.1:8080". It serves
     * plain http on that one port (the firmware server's paths too). Unset, every URL here keeps the
     * camera's fixed address.
     */
    const val CAMERA_HOST_PROPERTY: String = "kr.vellebex.camera.host"
    val cameraHost: String? get() = System.getProperty(CAMERA_HOST_PROPERTY)
    private val cameraIp: String get() = cameraHost?.substringBefore(':') ?: "192.168.111.1"
    private val standInUrl: URL? get() = cameraHost?.let { URL("http", it.substringBefore(':'), it.substringAfter(':', "80").toInt()) }

    /**
     * Any value of isHttpsEnabled other than true or false gives null here. The ports are the
     * scheme defaults, unless CAMERA_HOST_PROPERTY names a stand-in.
     */
    val baseUrl: URL?
        get() = when (DomainConfig.isHttpsEnabled) {
            // The override wins in both branches, so with https enabled the result still uses http
            // and the override's port.
            true -> standInUrl ?: URL("https", "192.168.111.1", 443)
            false -> standInUrl ?: URL("http", "192.168.111.1", 80)
            else -> null
        }

    val defaultUrl: String get() = "http://${cameraHost ?: "192.168.111.1"}/"

    val GETTHUMBNAIL: String
        get() = when (DomainConfig.isHttpsEnabled) {
            false -> (cameraHost?.let { "http://$it" } ?: "http://192.168.111.1") + "/getthumbnail"
            true -> (cameraHost?.let { "http://$it" } ?: "https://192.168.111.1") + "/getthumbnail"
            else -> ""
        }
    const val PUSH_CHANNEL_ID_LIVE_SERVICE: String = "live_channel"
    const val PUSH_CHANNEL_NAME_LIVE_SERVICE: String = "live_channel"

    val IP: String get() = cameraIp
    /**
     * The fallback names port 80 explicitly, while an override's own "host:port" text is inserted
     * as given.
     */
    val WEB_SETTING_URL: String get() = "http://${cameraHost ?: "192.168.111.1:80"}/index.html"
    val LIVEURL: String get() = "rtsp://$cameraIp:9010/live"
    val VODURL: String get() = "rtsp://$cameraIp:9010/vod"
    /**
     * An override replaces the firmware server's host as well, using plain http.
     */
    val WEBFIRMWAREINFO: String get() = cameraHost?.let { "http://$it" } ?: "http://firmware.example"
    const val WEBFIRMWAREPATH: String = "/api/firmware"
    const val KEEPALIVE: String = "keepalive"
    const val GETSTATUS: String = "getstatus"
    const val GETGPSRECORD: String = "getgpsrecord"
    const val GETDRIVERECORD: String = "getdriverecord"
    const val STARTLIVEVIEW: String = "startliveview"
    const val STOPLIVEVIEW: String = "stopliveview"
    const val STOPLIVECH: String = "stoplivech "
    const val SETINFORMATION: String = "setinformation"
    const val GETINFORMATION: String = "getinformation"
    const val GETCONFIGURATION: String = "getconfiguration"
    const val ADASSET: String = "adasset"
    const val ADASGET: String = "adasget"
    const val LDWSLINEGET: String = "ldwslineget"
    const val LDWSLINESET: String = "ldwslineset"
    const val ADASONOFFGET: String = "adastriggerget"
    const val ADASONOFFSET: String = "adastriggerset"
    const val DELDRVRECDBRANGE: String = "deldrvrecdbrange"
    const val GETFILELIST: String = "getfilelist"
    const val SETCONFIGURATION: String = "setconfiguration"
    const val SETCOMMAND: String = "setcommand"
    const val DELETEFILE: String = "deletefile"
    const val FILEDOWNLOAD: String = "filedownload"
    const val GETBOOKMARKSTAT: String = "getbookmarkstat"
    const val CHANGELIVEVIEW: String = "changeliveview"
    const val STARTRECORDVOD: String = "startrecordvod"
    const val STOPRECORDVOD: String = "stoprecordvod"
    const val BOOKMARKCANCEL: String = "bookmarkcancel"
    const val RESTARTNETWORK: String = "restartnetwork"
    const val TESTVOLUME: String = "testvolume"
    const val VERIFYPASSWORD: String = "verifypassword"
    const val SETNETWORK: String = "setnetwork"
    const val SETBOOKMARK: String = "setbookmark"
    const val CHANGEVTRACK: String = "changevtrack"
    const val NEWFIRMWARE: String = "newfirmware"
    const val NEWBINARY: String = "newbinaryfile"

    const val TYPE_VOICE_PACK: Int = 0
    const val TYPE_COUNTRY: Int = 1
    const val TYPE_GMT: Int = 2
    const val TYPE_VOICE_PACK_2: Int = 3
    const val TYPE_COUNTRY_7: Int = 4
}
