/*
 * Hosts the login page in a WebView built in code and watches its navigations. The first URL that
 * begins with the app's redirect URL is handed to AlexaAccountLinkActivity as intent data, so the
 * code query parameter reaches it, and this screen closes.
 */
package com.lanmenex.smartlife.user.voiceskill.alexa

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.lanmenex.smartlife.triple.TripleManager

/**
 * The assistant's login page (/auth/alexa_account_login, extra url) when its app is missing; its
 * redirect back to the app goes on to the link screen.
 */
class AlexaAccountLoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        setContentView(web)
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            @Deprecated("still called for every navigation")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load every other page itself.
                if (!url.startsWith(TripleManager.getAmazonRedirectUrl(this@AlexaAccountLoginActivity))) return false
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url), this@AlexaAccountLoginActivity, AlexaAccountLinkActivity::class.java))
                finish()
                return true
            }
        }
        // Without the extra, onCreate returns before loading anything and the WebView stays blank.
        web.loadUrl(intent.getStringExtra("url") ?: return)
    }
}
