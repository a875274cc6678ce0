package app.device2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import app.util.DeviceChecker;
import app.util.StringCodec;

import app.strings.KeyNames;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import org.json.JSONObject;

/**
 * Gathers facts about the host app into JSON. Every getter returns a fixed fallback on failure and
 * never throws.
 */
public class AppInfo {
    public Context context = null;
    public PackageInfo packageInfo = null;
    public static AppInfo instance = null;

    public AppInfo(Context context) {
        this.context = context;
        try {
            // GET_SIGNATURES is requested so that getSignature can reuse this result. Failure
            // leaves packageInfo null, and the getters then query again.
            this.packageInfo = context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (Throwable e) {
        }
    }

    /**
     * Not synchronized, so concurrent first calls may build two instances. The context given on
     * the first call is kept for every later call.
     */
    public static AppInfo getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfo(context);
        }
        return instance;
    }

    /**
     * Each key is decoded at call time. A throw on any entry stops the remaining puts, and the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCodec.decodeKey(KeyNames.APP_LABEL), getAppLabel());
            jsonObject.put(StringCodec.decodeKey(KeyNames.APP_SIZE), getAppSize());
            jsonObject.put(StringCodec.decodeKey(KeyNames.UID), getUid());
            jsonObject.put(StringCodec.decodeKey(KeyNames.PACKAGE_NAME), getPackageName());
            jsonObject.put(StringCodec.decodeKey(KeyNames.FIRST_INSTALL_TIME), getFirstInstallTime());
            jsonObject.put(StringCodec.decodeKey(KeyNames.LAST_UPDATE_TIME), getLastUpdateTime());
            jsonObject.put(StringCodec.decodeKey(KeyNames.ALLOW_BACKUP), getAllowBackupFlag());
            jsonObject.put(StringCodec.decodeKey(KeyNames.DEBUGGABLE), getDebuggableFlag());
            jsonObject.put(StringCodec.decodeKey(KeyNames.ROOT_STATUS), getRootStatus());
            jsonObject.put(StringCodec.decodeKey(KeyNames.GRANTED_PERMISSIONS), getGrantedPermissions());
            jsonObject.put(StringCodec.decodeKey(KeyNames.RESOURCE_PATH), getResourcePath());
            jsonObject.put(StringCodec.decodeKey(KeyNames.FILES_DIR), getFilesDirPath());
            // Stored as a string, unlike the other numeric values.
            jsonObject.put(StringCodec.decodeKey(KeyNames.VERSION_CODE), getVersionCode() + "");
            jsonObject.put(StringCodec.decodeKey(KeyNames.VERSION_NAME), getVersionName());
            jsonObject.put(StringCodec.decodeKey(KeyNames.CERTIFICATE_SUBJECT), getCertificateSubject());
            jsonObject.put(StringCodec.decodeKey(KeyNames.SIGNATURE_HASH), getSignatureHash());
            jsonObject.put(StringCodec.decodeKey(KeyNames.SIGNATURE_CHARS), getSignatureChars());
        } catch (Throwable e) {
        }
        return jsonObject;
    }

    public String getAppLabel() {
        try {
            if (this.context != null) {
                PackageManager packageManager = this.context.getPackageManager();
                return (String) packageManager.getApplicationLabel(this.context.getApplicationInfo());
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * available() on a freshly opened file gives its size, but it returns an int, so APKs over 2
     * GB are misreported. The stream is closed after reading.
     */
    public long getAppSize() {
        String resourcePath = getResourcePath();
        if (TextUtils.isEmpty(resourcePath)) {
            return 0L;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(resourcePath);
            return in.available();
        } catch (Throwable e) {
            return 0L;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    public int getUid() {
        if (this.context == null) {
            return -1;
        }
        return this.context.getApplicationInfo().uid;
    }

    public String getPackageName() {
        if (this.context != null) {
            return this.context.getPackageName();
        }
        return "";
    }

    public long getFirstInstallTime() {
        try {
            if (this.packageInfo != null) {
                return this.packageInfo.firstInstallTime;
            } else if (this.context != null) {
                PackageManager packageManager = this.context.getPackageManager();
                return packageManager.getPackageInfo(getPackageName(), 0).firstInstallTime;
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    public String getResourcePath() {
        if (this.context == null) {
            return "";
        }
        return this.context.getPackageResourcePath();
    }

    public long getLastUpdateTime() {
        try {
            if (this.packageInfo != null) {
                return this.packageInfo.lastUpdateTime;
            } else if (this.context != null) {
                PackageManager packageManager = this.context.getPackageManager();
                return packageManager.getPackageInfo(getPackageName(), 0).lastUpdateTime;
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    public int getDebuggableFlag() {
        if (this.context != null && (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return 1;
        }
        return 0;
    }

    public String getRootStatus() {
        // Passed straight through even when context is null; DeviceChecker decides how to handle
        // that.
        return DeviceChecker.isRooted(context) ? "1" : "0";
    }

    /**
     * Bitmask with bit i set when permissions[i] is granted. For example, granted storage read and
     * network state give 1 + 8 = 9. Below API 23, or with a null context, it is 0.
     */
    public int getGrantedPermissions() {
        if (this.context == null) {
            return 0;
        }
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android M
            // Empty entries keep their bit positions unused
            String[] permissions = {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_NETWORK_STATE,
                    android.Manifest.permission.ACCESS_WIFI_STATE,
                    "",
                    "",
                    android.Manifest.permission.WRITE_SETTINGS,
            };
            for (int i = 0; i < permissions.length; i++) {
                try {
                    if (!TextUtils.isEmpty(permissions[i]) && this.context.checkSelfPermission(permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                        // Positions 5 and 6 are empty, so bits 32 and 64 are never set. Reordering
                        // the array changes the meaning of every bit.
                        result |= (1 << i);
                    }
                } catch (Throwable e) {
                }
            }
            return result;
        }
        return 0;
    }

    public String getFilesDirPath() {
        if (this.context == null) {
            return "";
        }
        try {
            File filesDir = this.context.getFilesDir();
            return filesDir != null ? filesDir.getCanonicalPath() : "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * "1" if any process whose name contains the package name is in the foreground, otherwise "2".
     * A null context or process list also gives "2".
     */
    public String getRunningFlag() {
        boolean isRun = false;
        try {
            ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> apps = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo app : apps) {
                if (app.processName.contains(context.getPackageName())) {
                    if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isRun = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // Never returns "0", unlike the other flags in this class.
        return isRun ? "1" : "2";
    }

    public int getVersionCode() {
        try {
            if (this.packageInfo != null) {
                return this.packageInfo.versionCode;
            } else if (this.context != null) {
                PackageManager packageManager = this.context.getPackageManager();
                return packageManager.getPackageInfo(getPackageName(), 0).versionCode;
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    public String getVersionName() {
        try {
            if (this.packageInfo != null) {
                return this.packageInfo.versionName;
            } else if (this.context != null) {
                PackageManager packageManager = this.context.getPackageManager();
                return packageManager.getPackageInfo(getPackageName(), 0).versionName;
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Only the first signer is used. If the package has no signatures, the index throws and null
     * is returned.
     */
    public final Signature getSignature() {
        Signature signature = null;
        try {
            if (this.packageInfo == null) {
                this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            }
            if (this.packageInfo == null) {
                return null;
            }
            signature = packageInfo.signatures[0];
        } catch (Throwable e) {
        }
        return signature;
    }

    /**
     * The first signature is parsed as an X.509 certificate to read its subject. Any parse failure
     * gives "".
     */
    public String getCertificateSubject() {
        Signature signature = getSignature();
        if (signature == null) {
            return "";
        }
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(
                    signature.toByteArray());
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(stream);
            String certSubject = cert != null ? cert.getSubjectDN().toString()
                    : "";
            return certSubject;
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * -1 means no signature, but a real signature can also hash to -1.
     */
    public int getSignatureHash() {
        Signature signature = getSignature();
        if (signature == null) {
            return -1;
        }
        return signature.hashCode();
    }

    public String getSignatureChars() {
        Signature signature = getSignature();
        if (signature == null) {
            return "";
        }
        return StringCodec.encode(signature.toCharsString());
    }

    public int getAllowBackupFlag() {
        if (this.context != null && (this.context.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0) {
            return 1;
        }
        return 0;
    }

}
