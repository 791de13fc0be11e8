package strings;

import util.TextUtils2;

/**
 * Builds a URL from a root and sub paths, one slash between each part.
 */
public final class UrlBuilder {
    private String url;

    private UrlBuilder(String root) {
        this.url = root;
    }

    public static UrlBuilder from(String root) {
        return new UrlBuilder(root);
    }

    public UrlBuilder append(String sub) {
        url = TextUtils2.joinUrl(url, sub);
        return this;
    }

    @Override
    public String toString() {
        return url;
    }
}
