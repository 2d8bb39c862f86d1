package stubserver;

/** The one replacement server of the test JVM, shared by every Robolectric sandbox (see ShopTest.Runner). */
public final class TestServer {
    public static final ShopServer SERVER = ShopServer.start(0);

    static {
        System.setProperty("shop.host", "http://127.0.0.1:" + SERVER.port() + "/h5/");
    }

    private TestServer() {
    }
}
