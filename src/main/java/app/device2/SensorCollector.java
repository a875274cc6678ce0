package app.device2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.device.config.FeatureFlags;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers one-shot listeners for a fixed set of sensors and keeps the last reading of each,
 * keyed by sensor type.
 */
public class SensorCollector {

    public Context context = null;

    public SensorCollector(Context context) {
        this.context = context;
        registerSensors();
    }

    /**
     * Static, so registration happens at most once per process, even though instance is
     * unsynchronized.
     */
    public static boolean sensorsRegistered = false;
    public static SensorCollector instance = null;

    /**
     * A null context returns null and creates no instance, so callers must check the result.
     */
    public static SensorCollector getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new SensorCollector(context);
        }
        return instance;
    }

    public JSONArray getSensorList() {
        JSONArray jsonArray = new JSONArray();
        // When the feature flag is off, this returns an empty array rather than null.
        if (context == null || !FeatureFlags.isEnabled()) {
            return jsonArray;
        }
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return jsonArray;
            }
            List< Sensor > sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensorList == null || sensorList.isEmpty()) {
                return jsonArray;
            }
            for (Sensor s : sensorList) {
                try {
                    jsonArray.put(s.getType() + ", " + s.getName() + ", " + s.getVendor());
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        }
        return jsonArray;
    }

    public final void registerSensors() {
        if (!FeatureFlags.isEnabled()) {
            return;
        }
        if (sensorsRegistered) {
            return;
        }
        // Dereferences context without a null check; getInstance is what guarantees it is
        // non-null.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            final int[] SENSOR_TYPES = new int[]{
                    Sensor.TYPE_GRAVITY,
                    Sensor.TYPE_ORIENTATION,
                    Sensor.TYPE_ROTATION_VECTOR,
                    Sensor.TYPE_STEP_COUNTER,
                    Sensor.TYPE_PRESSURE,
                    Sensor.TYPE_ACCELEROMETER,
                    Sensor.TYPE_GYROSCOPE,
                    Sensor.TYPE_LIGHT,
                    Sensor.TYPE_MAGNETIC_FIELD,
            };
            for (int i = 0; i < SENSOR_TYPES.length; i++) {
                int sensorType = SENSOR_TYPES[i];
                try {
                    Sensor defaultSensor = sensorManager.getDefaultSensor(sensorType);
                    if (defaultSensor != null) {
                        SensorListener sensorListener = new SensorListener(sensorManager);
                        // A listener is kept even before it reports, so it stays in the list with
                        // an empty key. toJsonString skips such entries.
                        listeners.add(sensorListener);
                        sensorManager.registerListener(sensorListener, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                } catch (Throwable e) {
                    continue;
                }
            }
        }
        // Set even when sensorManager is null, so registration is never retried.
        sensorsRegistered = true;
    }

    public List<SensorListener> listeners = new ArrayList<>();

    /**
     * Only sensors that have reported at least once appear in the output. Each entry is keyed by
     * type and holds the comma-joined values.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        if (!FeatureFlags.isEnabled()) {
            return jsonObject.toString();
        }
        for (SensorListener listener : listeners) {
            try {
                if (!TextUtils.isEmpty(listener.key)) {
                    jsonObject.put(listener.key, listener.getValue());
                }
            } catch (Throwable e) {
            }
        }
        return jsonObject.toString();
    }

    public class SensorListener implements SensorEventListener {

        public SensorManager sensorManager;

        public SensorListener(SensorManager sensorManager) {
            this.sensorManager = sensorManager;
        }

        public String getValue() {
            return value;
        }

        public String value = "";
        public String key = "";

        @Override
        public void onSensorChanged(SensorEvent event) {
            final float[] values = event.values;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                builder.append(values[i] + "");
                builder.append(", ");
            }
            // Drops the trailing ", ". An empty values array would make the end index negative and
            // throw.
            value = builder.substring(0, builder.length() - 2);
            key = event.sensor.getType() + "";
            // Only the first event is kept per listener; later readings never update value.
            sensorManager.unregisterListener(this); // force to get single response
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

}
