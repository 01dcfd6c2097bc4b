package kr.vellebex.data

import kr.vellebex.data.utils.DomainConfig

object Constants {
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

    /**
     * All three are 0, so a result code alone cannot tell these three apart.
     */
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
    /**
     * Equal to GPSRECORD, so a check against either value also matches the other.
     */
    const val BOOKMARKRECORD = 6
    /**
     * Any value of isHttpsEnabled other than true or false gives null here. The ports are the
     * scheme defaults.
     */
    val baseUrl: URL?
        get() = when (DomainConfig.isHttpsEnabled) {
            true -> URL("https", "192.168.111.1", 443)
            false -> URL("http", "192.168.111.1", 80)
            else -> null
        }

    /**
     * Always plain http, whatever DomainConfig says.
     */
    const val defaultUrl: String = "http://192.168.111.1/"

    /**
     * Follows the same switch as baseUrl but gives an empty string instead of null.
     */
    val GETTHUMBNAIL: String
        get() = when (DomainConfig.isHttpsEnabled) {
            false -> "http://192.168.111.1/getthumbnail"
            true -> "https://192.168.111.1/getthumbnail"
            else -> ""
        }
    /**
     * The channel id and the user-visible name share one string.
     */
    const val PUSH_CHANNEL_ID_LIVE_SERVICE: String = "live_channel"
    const val PUSH_CHANNEL_NAME_LIVE_SERVICE: String = "live_channel"

    /**
     * The address is also written out literally in the URLs in this object. Changing IP alone
     * moves none of them.
     */
    const val IP: String = "192.168.111.1"
    const val WEB_SETTING_URL: String = "http://192.168.111.1:80/index.html"
    const val LIVEURL: String = "rtsp://192.168.111.1:9010/live"
    const val VODURL: String = "rtsp://192.168.111.1:9010/vod"
    const val WEBFIRMWAREINFO: String = "http://firmware.example"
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
