/*
 * Shows a web page with a title and back button, and routes the page's file inputs through the
 * host activity. newInstance stores the URL and title as arguments, which onViewCreated reads
 * before setting up and loading the WebView. When the page asks for a file, the chrome client
 * keeps the callback and calls MainActivity.openLibrary. The chosen Intent comes back through the
 * shared view model's selectedData, whose observer answers the callback.
 */
package com.belvevan.belvevan.ui.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.belvevan.belvevan.MainActivity
import com.belvevan.belvevan.R

class WebViewFragment : Fragment(){
    private lateinit var url: String
    private lateinit var title: String
    /**
     * activityViewModels scopes this to the host activity, so every fragment of that activity
     * shares the same selectedData.
     */
    private val webViewViewModel: WebViewViewModel by activityViewModels()

    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Callback of the file request waiting for an answer; it is set to null once answered.
     */
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    private var mCM: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // url and title are lateinit, so they must be set here before the title view and loadUrl
        // read them.
        arguments?.let {
            url = it.getString(URL)!!
            title = it.getString(TITLE)!!
        }

        requireView().findViewById<ImageButton>(R.id.goBackButton).setOnClickListener {
            removeThisFragment()
        }

        requireView().findViewById<AppCompatTextView>(R.id.titleView).text = title

        // Hands the file picked in the activity back to the pending web file chooser
        webViewViewModel.selectedData.observe(viewLifecycleOwner, Observer { data ->
            if (data == webViewViewModel.clearIntent) return@Observer

            // results stays null when no request is waiting, the Intent is null, or it has no data
            // URI; null tells the page the choice was cancelled.
            var results: Array<Uri>? = null
            if(uploadMessageArray != null && data != null){
                data.dataString?.let {
                    results = arrayOf(Uri.parse(it))
                }
            }
            uploadMessageArray?.onReceiveValue(results)
            uploadMessageArray = null
            // Storing the clearIntent marker makes a later re-delivery of this LiveData, such as
            // after view recreation, return early instead of answering a newer request with an old
            // file.
            webViewViewModel.onImageSelected(webViewViewModel.clearIntent)
        })

        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
        requireView().findViewById<WebView>(R.id.webView).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webView).settings.allowFileAccess=true
        requireView().findViewById<WebView>(R.id.webView).settings.allowContentAccess=true
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A second request while one is waiting ends the earlier one as cancelled before
                // replacing it.
                if (uploadMessageArray != null) {
                    uploadMessageArray!!.onReceiveValue(null)
                }
                uploadMessageArray = filePathCallback
                (requireActivity() as MainActivity).openLibrary(
                    19,
                    20
                )
                // true tells WebView that filePathCallback will be called by this code.
                return true
            }
        }
    }

    private fun removeThisFragment(){
        val fm = parentFragmentManager.beginTransaction()
        fm.remove(this)
        fm.commit()
    }

    companion object {
        private const val FCR = 1

        private const val URL = "URL"
        private const val TITLE = "TITLE"

        fun newInstance(url: String, title: String) =
            WebViewFragment().apply {
                arguments = bundleOf(URL to url, TITLE to title)
            }
    }
}
