/*
 * Groups the string names used elsewhere: lookup keys, web links, analytics parameter and event
 * names, ad placement labels and ad types.
 */
package com.gardarex.rainbow.vpn.bean

object Constants {
    /**
     * String keys for named values. They are const val, so each is inlined into its callers at
     * compile time, and renaming a value changes the key every caller uses after a rebuild.
     */
    object Key {
        const val APP_CONFIG = "app_config"
        const val ADMOB_CONFIG = "admob_config"
        const val SERVER_LIST = "server_list"
        const val THEME = "theme"
        const val STOP_TIMES = "stop_times"
        const val START_TIMES = "start_times"
        const val SUM_UP = "sum_up"
        const val SUM_DOWN = "sum_down"
        const val SUM_DURATION = "sum_duration"
        const val RATE_LOGGED = "rate_logged"
        const val REFERRER_LOGGED = "referrer_logged"
    }

    /**
     * Web page addresses for the terms of service and the privacy policy.
     */
    object Url {
        const val TOS = "https://vpn.maker.example/tos.html"
        const val PRIVATE_POLICY = "https://vpn.maker.example/privacy-policy.html"
    }

    /**
     * Analytics parameter names. A blank line splits them into ad-related fields (type, unit,
     * location, load time, error) and general fields.
     */
    object FirebaseParams {
        const val AD_TYPE = "ad_type"
        const val AD_UNIT_ID = "ad_unit_id"
        const val AD_LOCATION = "ad_location"
        const val AD_LOAD_TIME = "ad_load_time"
        const val ERROR_MSG = "error_msg"
        const val ERROR_CODE = "error_code"

        const val TYPE = "type"
        const val MSG = "msg"
        const val HOSTNAME = "hostname"
        const val DURATION = "duration"
        const val TRY_TIMES = "try_times"
        const val IS_SUCCESS = "is_success"
        const val IS_AUTO = "is_auto"
    }

    /**
     * Placement labels for ads. Each value is the lowercase form of its constant's name.
     */
    object AdLocation {
        const val I_RESUME = "i_resume"
        const val I_START = "i_start"
        const val I_END = "i_end"
        const val B_START = "b_start"
        const val BUTTON1 = "button1"
        const val BUTTON2 = "button2"
        const val N_START = "n_start"
        const val N_END = "n_end"
    }

    /**
     * Ad format names. Unlike the other groups, these constants use mixed-case names, while their
     * values stay lowercase.
     */
    object AdType {
        const val Interstitial = "interstitial"
        const val Native = "native"
        const val Reward = "reward"
        const val Banner = "banner"
    }

    /**
     * Analytics event names as short snake_case strings. A blank line separates the first two from
     * the rest.
     */
    object FirebaseEvent {
        const val INSTALL_REFERRER = "install_referrer"
        const val GET_INFO = "get_info"

        const val HELLO = "hello"
        const val BYE = "bye"
        const val START_CONNECT = "start_connect"
        const val STOP_CONNECT = "stop_connect"
        const val DOWNLOAD = "download"
        const val POPUP = "popup"
        const val CLICK = "click"
        const val SELECT_COUNTRY = "select_country"
        const val ADD_TIME = "add_time"
        const val DEBUG = "debug"
    }

    /**
     * Ad lifecycle event names. Every value carries an admob_ prefix, which keeps it apart from
     * the general event names above.
     */
    object AdmobEvent {
        const val LOAD = "admob_load"
        const val LOADED = "admob_loaded"
        const val REWARD = "admob_reward"
        const val CLICK = "admob_click"
        const val SHOW = "admob_show"
        const val IMPRESSION = "admob_impression"
        const val DESTROY = "admob_destroy"
        const val CLOSE = "admob_close"
    }
}
