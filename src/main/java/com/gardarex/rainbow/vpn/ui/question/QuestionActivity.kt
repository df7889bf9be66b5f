/*
 * Shows a screen of frequently asked questions. It inflates its layout through view binding and
 * installs the toolbar as the action bar with an up arrow. It then fills a vertical RecyclerView
 * with a fixed list of question entries handed to QuestionAdapter. The list built here is the
 * adapter's only data, and the adapter flips the entries' shown flags in place when rows are
 * tapped.
 */
package com.gardarex.rainbow.vpn.ui.question

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardarex.rainbow.vpn.bean.Question
import com.gardarex.rainbow.vpn.databinding.ActivityQuestionBinding
import com.gardarex.rainbow.vpn.ui.BaseActivity

class QuestionActivity : BaseActivity() {

    private lateinit var binding: ActivityQuestionBinding
    private lateinit var adapter: QuestionAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs after setContentView because init reads binding.recyclerView; calling it before
        // binding is assigned would hit the uninitialized lateinit property.
        init()
    }

    /**
     * Builds six hard-coded entries, each made of a title, an answer text and a flag; only the
     * first entry passes true, and the adapter's expand tracking also starts at index 0.
     */
    fun init() {
        val questions = arrayListOf(
            Question(
                "Q1: How to use Rainbow VPN?",
                "Just tap \"GO\" button, if it shows \"Connected\", it means Rainbow Vpn works. Please tap \"Allow VPN connection\" the first time you connect.",
                true
            ),
            Question(
                "Q2: Is Rainbow VPN safe?",
                "It's 100% safe with unlimited data and time. Also, Rainbow VPN can protect your WiFi hotspot security and privacy. It will never steal any user's information.",
                false
            ),
            Question(
                "Q3: Why can't Rainbow VPN connect?",
                "There may be some reasons:\n" +
                        "\n" +
                        "(1) You should ensure your mobile phone is connected to the internet.\n" +
                        "\n" +
                        "(2) Update the app to the latest version.\n" +
                        "\n" +
                        "(3) Select another server or try again later.\n" +
                        "\n" +
                        "(4) If all the above does not work, you can uninstall Rainbow VPN and reinstall it. Usually it will work well.\n" +
                        "\n" +
                        "Please email to help@support-desk.example, we will reply to you ASAP",
                false
            ),
            Question(
                "Q4: What if the connection is unstable or slow?",
                "Please change the region, the fastest and most stable server is usually in the region close to your country. Or you can check the \"smart connect\" checkbox, then \"Rainbow VPN\" will try to connect the fastest and most stable server for you.",
                false
            ),
            Question(
                "Q5: How to select IP, Server or Region I prefer",
                "Tap the national flag on the top right, uncheck the \"smart connect\" checkbox, than you can select what you prefer.",
                false
            ),
            Question(
                "Q6: What if Rainbow VPN does not provide the IP, Server or Region I want?",
                "Please email to help@support-desk.example, we will reply to you ASAP",
                false
            )
        )
        // The adapter keeps this same list reference, so its later toggling of each entry's shown
        // flag changes these very objects.
        adapter = QuestionAdapter(questions)

        val layoutManager = LinearLayoutManager(this)
        // VERTICAL is already the default orientation of LinearLayoutManager; setting it here only
        // makes the stacked, scrolling list explicit.
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

    }

}
