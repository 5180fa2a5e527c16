/**
 * Makes a full URL of what the user names: http:// before a bare host.
 */
public final class UrlFactory {

    static String create(String address) {
        return address.indexOf("://") < 0 ? "http://" + address : address;
    }
}
