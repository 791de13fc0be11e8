/*
 * Hybrid web fragment that shows a group's about page. The companion builds instances whose
 * arguments carry the page sub-URL and the group id, and the fragment reads the group id back
 * lazily from those arguments. onDispatch keeps links to this same group's about or overview page
 * inside the current web view and passes every other link to the base fragment.
 */
package com.sap.jam.android.v2.ui.group;

import android.os.BaseBundle;
import android.util.Pair;
import android.webkit.WebView;

import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridLinkType;
import com.sap.jam.android.v2.base.FragmentFactory;
import androidx.core.os.BundleKt;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GroupOverviewFragment extends BaseHybridFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion extends FragmentFactory {

        private Companion() {
        }

        /**
         * Reflective creation can throw checked exceptions; sneakyThrow lets them leave this
         * method as they are and throws before it returns, so the outer throw is never reached.
         */
        public final GroupOverviewFragment create(String groupId) {
            try {
                Intrinsics.checkNotNullParameter(groupId, "groupId");
                String baseUrl = baseUrl(groupId);
                GroupOverviewFragment instance = GroupOverviewFragment.class.newInstance();
                // SUB_URL holds the relative path from baseUrl, and GROUP_UUID holds the raw id,
                // which getGroupId later reads back.
                instance.setArguments(BundleKt.bundleOf(new kotlin.Pair("SUB_URL", baseUrl), new kotlin.Pair("GROUP_UUID", groupId)));
                return instance;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        public final String baseUrl(String groupId) {
            Intrinsics.checkNotNullParameter(groupId, "groupId");
            // For groupId "abc" this returns "/groups/about_page/abc"; the id is appended without
            // any encoding.
            return "/groups/about_page/".concat(groupId);
        }

        // Rethrows the reflective instantiation failure unchanged, without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public final String getGroupId() {
        return (String) groupIdDelegate.getValue();
    }

    /**
     * Computed once on first access and then kept, so arguments replaced afterwards are not seen;
     * it gives null when the fragment has no arguments.
     */
    private final Lazy groupIdDelegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            BaseBundle arguments = GroupOverviewFragment.this.getArguments();
            if (arguments != null) {
                return arguments.getString("GROUP_UUID");
            }
            return null;
        }
    });

    public static final String baseUrl(String groupId) {
        return Companion.baseUrl(groupId);
    }

    public static final GroupOverviewFragment create(String groupId) {
        return Companion.create(groupId);
    }

    @Override
    public boolean onDispatch(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Pair parse = HybridLinkParser.parse(url);
        // areEqual also treats two nulls as equal, so when no group id is stored, a link without
        // group_uuid passes this check too.
        if (Intrinsics.areEqual(getGroupId(), ((Map) parse.second).get("group_uuid"))
                && (parse.first == HybridLinkType.GROUP_ABOUT || parse.first == HybridLinkType.GROUP_OVERVIEW)) {
            // Returning true after loading tells the caller this link is handled here, so it is
            // not dispatched any further.
            getWebView().loadUrl(url);
            return true;
        }
        return super.onDispatch(webView, url);
    }
}
