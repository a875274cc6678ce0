// Stand-in for Lottie's MiscUtils.clamp (util.HttpClient in the code): a value kept within [min, max].
package util;

public final class HttpClient {
    private HttpClient() {
    }

    public static int clamp(int number, int min, int max) {
        return Math.max(min, Math.min(max, number));
    }
}
