/*
 * Keeps string settings in one shared in-memory map and persists it as a properties file named
 * SharedPreferences.data in the application folder that IFileStorage reports. Callers change
 * values with setValue and call write to save them, while read replaces the whole map with the
 * file's contents. Both file methods log failures through IAppLogger instead of throwing.
 */
package com.fm.core;

import com.fm.core.interfaces.IFileStorage;
import com.fm.libcore4all.core.interfaces.IAppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ControllerPreferences  implements Serializable {

    private static final String TAG = ControllerPreferences.class.getName();

    public static final String SHARED_PREFERENCES_FILENAME = "SharedPreferences.data";

    public static final String LICENSE_KEY = "license_key";
    public static final String DEVICE_ID = "device_id";
    public static final String MAIN_DOMAIN = "main_domain";
    public static final String PROTOCOL = "protocol";

    /**
     * Created eagerly. After reset sets it to null, the next getInstance call builds a new, empty
     * instance.
     */
    private static ControllerPreferences instance = new ControllerPreferences();

    public static ControllerPreferences getInstance() {
        if(instance == null){
            instance = new ControllerPreferences();
        }
        return instance;
    }

    /**
     * Always returns null. Values held only by the dropped instance are lost unless write ran
     * first.
     */
    public static ControllerPreferences reset() {
        instance = null;
        return instance;
    }

    private ControllerPreferences() {
        mPrefs = new HashMap<String,String>();
    }

    private Map<String, String> mPrefs;

    public String getValue(String key, String defaultValue) {
        String result = defaultValue;
        String val = mPrefs.get(key);
        if (val != null)
            result = val;
        return result;
    }

    public boolean hasValue(String key) {
        return mPrefs.get(key) != null;
    }

    public void setValue(String key, String value) {
        mPrefs.put(key, value);
    }


    /**
     * The map is cleared first, so a missing or unreadable file leaves it empty rather than
     * holding earlier values.
     */
    public synchronized void read(IAppLogger logger, IFileStorage fs) {
        mPrefs.clear();
        try {
            File appDor = fs.getApplicationFolder();

            Properties properties = new Properties();
            try(FileInputStream is = new FileInputStream(new File(appDor, SHARED_PREFERENCES_FILENAME))){
                properties.load(is);
            }

            for (String key : properties.stringPropertyNames()) {
                mPrefs.put(key, properties.get(key).toString());
            }
        } catch (Throwable tr) {
            logger.logError(TAG, "", tr);
        }
    }


    /**
     * Properties is a Hashtable, so a null value stored through setValue makes put throw before
     * the file is opened. That error is logged and the file is left as it was.
     */
    public synchronized void write(IAppLogger logger, IFileStorage fs) {
        try {
            Properties properties = new Properties();
            for (Map.Entry<String, String> e : mPrefs.entrySet()) {
                properties.put(e.getKey(), e.getValue());
            }

            File appDor = fs.getApplicationFolder();
            try(FileOutputStream fs2 = new FileOutputStream(new File(appDor, SHARED_PREFERENCES_FILENAME))){
                properties.store(fs2, null);
                fs2.flush();
            }

        } catch (Throwable tr) {
            logger.logError(TAG, "", tr);
        }
    }

}
