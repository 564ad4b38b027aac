// Stand-in for the JiaoZi video player: the URL (and title) a player is set up with.
package cn.jzvd;

public class JZDataSource {

    private final Object url;
    private final String title;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public Object getCurrentUrl() {
        return url;
    }

    public boolean containsTheUrl(Object other) {
        return other != null && other.equals(url);
    }
}
