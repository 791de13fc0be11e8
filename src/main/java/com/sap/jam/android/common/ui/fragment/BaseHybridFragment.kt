/*
 * Hosts a web page in a fragment and routes link taps from the page to the right screen. The start
 * URL comes from the arguments, either as a full URL or as a path joined to the authenticator's
 * root. It is fixed in onCreate and loaded in onViewCreated. The container reports each link tap
 * to onDispatch, which sends EULA links to the terms screen, external links to another app, and
 * in-app links either into this web view or through HybridNavigation. Web view state is saved into
 * a bundle on every pause and restored when the view is rebuilt, which relies on the instance
 * being retained. For two screen types, an observer counts ten seconds of foreground time and then
 * bumps RRCounterDelegate once.
 */
package com.sap.jam.android.common.ui.fragment

import util.TextUtils2
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sap.jam.android.R
import com.sap.jam.android.common.helper.LifecycleWatcher
import com.sap.jam.android.common.helper.SessionManager
import com.sap.jam.android.common.util.ActivityUtility
import com.sap.jam.android.common.util.Constant
import com.sap.jam.android.common.util.Toasts
import com.sap.jam.android.experiment.service.ServiceLocator
import com.sap.jam.android.googleplay.RRCounterDelegate
import com.sap.jam.android.home.HomePageHybridFragment
import com.sap.jam.android.linkhandler.HybridLinkParser
import com.sap.jam.android.linkhandler.HybridLinkType
import com.sap.jam.android.linkhandler.HybridNavigation
import com.sap.jam.android.linkhandler.OnUrlDispatchListener
import com.sap.jam.android.net.auth.Authenticator
import com.sap.jam.android.v2.ui.group.GroupOverviewFragment
import com.sap.jam.android.widget.SIVWebView
import com.sap.jam.android.widget.SIVWebViewContainer
import androidx.core.os.bundleOf

open class BaseHybridFragment : BaseSupportFragment(), OnUrlDispatchListener {

    /**
     * Both web view fields are assigned only in initWebView and have private setters, so an
     * override of initWebView must call super, and reading them before onCreateView throws.
     */
    lateinit var webView: SIVWebView
        private set
    lateinit var webViewContainer: SIVWebViewContainer
        private set

    /** Whether the web view container allows pull to refresh */
    private var enableRefresh = false

    /**
     * Fixed once in onCreate from startUrl, or an empty string when there is no URL argument, in
     * which case onViewCreated skips the first load.
     */
    private lateinit var pageUrl: String
    /**
     * Replaced on each onPause and read back in onCreateView; it only outlives a view rebuild
     * because the instance is retained by default.
     */
    private var webViewStateBundle: Bundle? = null

    private var onViewCreatedListener: OnViewCreatedListener? = null

    /**
     * Evaluated once, on first access. URL takes priority over SUB_URL when both keys exist. A
     * SUB_URL key holding null becomes "/" joined to the root, and having neither key yields null.
     * For example, SUB_URL "/groups" becomes buildUrl("/groups").
     */
    open val startUrl: String? by lazy {
        var url: String? = null
        arguments?.let {
            when {
                it.containsKey(Constant.URL) -> url = it.getString(Constant.URL)
                it.containsKey(Constant.SUB_URL) -> url =
                        buildUrl(it.getString(Constant.SUB_URL) ?: "/")
            }
        }
        return@lazy url
    }

    init {
        // Refresh defaults to on, so a subclass must call setEnableRefresh(false) before
        // onCreateView for the change to reach the container.
        setEnableRefresh(true)
    }

    fun setEnableRefresh(enableRefresh: Boolean) {
        // Only initWebView reads this, so changing it after the view exists leaves the current
        // container unchanged.
        this.enableRefresh = enableRefresh
    }

    fun setOnViewCreatedListener(onViewCreatedListener: OnViewCreatedListener) {
        this.onViewCreatedListener = onViewCreatedListener
    }

    /**
     * Opens the terms of service page when the url points to the EULA.
     * Returns true if the url was handled.
     */
    fun handledTermsOfService(url: String): Boolean {
        // This is a plain substring match, so the EULA path anywhere in the URL, including its
        // query, counts.
        if (url.contains("/auth/eula")) {
            ActivityUtility.startTermsOfService(requireActivity())
            return true
        }
        return false
    }

    /**
     * Does nothing before the view exists. A ViewStub leaves the hierarchy once inflated, so a
     * second call finds null and the !! throws.
     */
    fun inflateFooterView(layoutId: Int) {
        val root = view ?: return
        // inflate footer
        val webViewFooter = root.findViewById<ViewStub>(R.id.view_webview_footer)!!
        webViewFooter.layoutResource = layoutId
        webViewFooter.inflate()
    }

    /**
     * Follows the same rules as inflateFooterView: it does nothing before the view exists, and it
     * can succeed only once per view.
     */
    fun inflateHeaderView(layoutId: Int) {
        val root = view ?: return
        // inflate header
        val webViewHeader = root.findViewById<ViewStub>(R.id.view_webview_header)!!
        webViewHeader.layoutResource = layoutId
        webViewHeader.inflate()
    }

    open fun getLayoutId(): Int {
        return R.layout.fragment_hybrid_container
    }

    /**
     * Returning false lets the fragment be recreated, and webViewStateBundle is then lost along
     * with the old instance.
     */
    open fun needRetainInstance(): Boolean {
        return true
    }

    /**
     * Also enables JavaScript on the container's web view and passes this fragment in as the
     * dispatch listener.
     */
    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebView(view: View) {
        webViewContainer = view.findViewById<SIVWebViewContainer>(R.id.webview_container)!!
        webViewContainer.setDispatchListener(this)
        webViewContainer.setEnableRefresh(enableRefresh)

        webView = webViewContainer.webView
        webView.settings.javaScriptEnabled = true
    }

    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (needRetainInstance()) {
            retainInstance = true
        }
        // This must run before onCreateView and onViewCreated, which both rely on pageUrl being
        // set.
        pageUrl = startUrl ?: ""

        // Only these two screens count foreground time toward RRCounterDelegate.
        if (this is HomePageHybridFragment ||
                this is GroupOverviewFragment) {
            lifecycle.addObserver(ForegroundTimeObserver())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        initWebView(view)
        // Restoring state only works after initWebView has created webView.
        webViewStateBundle?.let {
            webView.restoreState(it)
        }
        return view
    }

    override fun onDestroyView() {
        // Unhooks the container before destroying the web view so it no longer calls onDispatch on
        // this fragment.
        webViewContainer.setDispatchListener(null)
        webView.destroy()

        super.onDestroyView()
    }

    /**
     * Returns true when the fragment consumed the URL. The checks run in order: EULA, then
     * external links, then in-app links, and in-app links are taken only once the page has loaded.
     */
    override fun onDispatch(view: WebView, url: String): Boolean {
        // Allow this fragment to handle navigation to TermsOfService page.
        if (handledTermsOfService(url)) {
            return true
        }

        val link = HybridLinkParser.parse(url)
        if (link.first == HybridLinkType.EXTERNAL) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                LifecycleWatcher.setLaunchedThirdPartyApp(true)

                // Checks the page this fragment opened with, not the link that was tapped.
                if (HybridLinkParser.parse(pageUrl).first == HybridLinkType.LINK_CLICK_TRACK) {
                    // close the click tracking page once the external link is opened
                    requireActivity().finish()
                }
            } catch (e: Exception) {
                // no app could open the link
                Toasts.showBottomShort(context,
                        getString(R.string.hybrid_error_not_available_to_open_link) + "\n" + url)
            } catch (e: Throwable) {
            }
            return true
        } else if ((view as SIVWebView).isLoaded) {
            // The link is compared as a whole Pair (both parts) with the parsed current page URL.
            // If they match, the URL loads in place; if not, HybridNavigation opens it elsewhere.
            if (link == HybridLinkParser.parse(view.url!!)) {
                webView.loadUrl(url)
            } else {
                HybridNavigation.launchLink(requireContext(), link, url)
            }
            return true
        }

        // Before the page has loaded, false lets the web view handle the navigation itself.
        return false
    }

    override fun onPause() {
        super.onPause()

        // A new bundle each time discards the state saved on the previous pause.
        Bundle().also {
            webViewStateBundle = it
            webView.saveState(it)
        }
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Reloads only a loaded page whose session is no longer valid. Both branches call
        // onResume.
        if (webView.isLoaded && !SessionManager.isSessionValid()) {
            webView.onResume()
            webView.reload()
        } else {
            webView.onResume()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onViewCreatedListener?.onViewCreated(view, webView, webViewContainer)

        // Skipped when pageUrl is empty or webView already reports it is loaded.
        if (pageUrl.isNotEmpty() && !webView.isLoaded) {
            webView.loadUrl(pageUrl)
        }
    }

    fun reload() {
        webView.reload()
    }

    companion object {

        @JvmStatic
        fun newInstance(title: String, url: String): BaseHybridFragment {
            // Each factory overload funnels into the Bundle overload.
            return newInstance(title, url, BaseHybridFragment::class.java)
        }

        @JvmStatic
        fun <T : BaseHybridFragment> newInstance(
                title: String,
                url: String,
                clazz: Class<T>
        ): T {
            return newInstance(bundleOf(
                    Constant.TITLE to title,
                    Constant.URL to url), clazz)
        }

        @JvmStatic
        fun <T : BaseHybridFragment> newInstance(args: Bundle, clazz: Class<T>): T {
            // This needs a public no-argument constructor, and reflection exceptions propagate to
            // the caller.
            val fragment = clazz.newInstance()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun buildUrl(subUrl: String): String {
            val authenticator = ServiceLocator.getService(Authenticator::class.java)
            return TextUtils2.joinUrl(authenticator.rootUri.toString(), subUrl)
        }
    }

    /**
     * timeLeft survives pauses, so foreground time adds up across them. For example, after 4 s
     * resumed and then a pause, the next resume starts with about 6000 ms. It updates only on
     * one-second ticks, and once it reaches 0 no new timer starts, so each observer increments the
     * count at most once.
     */
    class ForegroundTimeObserver : LifecycleObserver {
        private lateinit var countDownTimer: CountDownTimer
        private var timeLeft = 10000L

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (timeLeft > 0) {
                countDownTimer = object : CountDownTimer(timeLeft, 1000) {
                    override fun onFinish() {
                        RRCounterDelegate.increaseCount()
                        timeLeft = 0
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        timeLeft = millisUntilFinished
                    }
                }.start()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // After the count has finished, this cancels the already finished timer.
            countDownTimer.cancel()
        }
    }

    /**
     * Called from onViewCreated before the first page load, so a listener can configure the web
     * view and container first.
     */
    interface OnViewCreatedListener {
        fun onViewCreated(view: View, webView: SIVWebView, webViewContainer: SIVWebViewContainer)
    }
}
