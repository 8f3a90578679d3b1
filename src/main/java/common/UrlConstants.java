package common;

/**
 * Server addresses, each ending in "/". BASE_URL is the ad server and the prefix of its image
 * paths; TRANSLATE_URL the translation service. Both are settings: the start and the tests point
 * them at the stand-in server on this machine.
 */
public final class UrlConstants {
    public static String BASE_URL = "http://localhost:8080/";
    public static String TRANSLATE_URL = "http://localhost:8080/";

    private UrlConstants() {
    }
}
