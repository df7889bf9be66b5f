// Stand-in for the Google Mobile Ads SDK (not served here): an ad request carries no targeting here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }

    companion object {
        /** The SDK's value for "the server had no ad for this unit". */
        const val ERROR_CODE_NO_FILL = 3

        /** The SDK's value for "the request failed for lack of a network". */
        const val ERROR_CODE_NETWORK_ERROR = 2
    }
}
