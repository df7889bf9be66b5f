package com.gardarex.rainbow.vpn

import com.gardarex.rainbow.vpn.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import android.widget.TextView

class StartTest : AppTest() {
    @Test
    fun appStartsAndOpensTheMainScreen() {
        val activity = launchMain()
        assertEquals("TAP TO CONNECT", activity.findViewById<TextView>(R.id.state).text.toString())
    }
}
