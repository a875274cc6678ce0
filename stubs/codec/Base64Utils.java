// Stand-in for the beauty module's parameter store (under the name codec.Base64Utils in the code): the face-beauty
// parameters saved as Base64 of "name=value" lines in the app's preferences, and read back.
package codec;

import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.faceunity.nama.data.bBAaABB_2;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class Base64Utils {
    private static final String KEY = "face_beauty_params";

    private Base64Utils() {
    }

    public static void saveBeauty(bBAaABB_2 faceBeauty) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Double> e : faceBeauty.params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        SPUtils.getInstance().put(KEY, Base64.encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    public static bBAaABB_2 readBeauty() {
        bBAaABB_2 faceBeauty = new bBAaABB_2();
        String saved = SPUtils.getInstance().getString(KEY, "");
        if (saved.isEmpty()) {
            return faceBeauty;
        }
        String text = new String(Base64.decode(saved, Base64.NO_WRAP), StandardCharsets.UTF_8);
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                faceBeauty.params.put(line.substring(0, eq), Double.parseDouble(line.substring(eq + 1)));
            }
        }
        return faceBeauty;
    }
}
