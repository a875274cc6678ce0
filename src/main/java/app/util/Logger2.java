/*
 * Writes to Android Log behind global static switches: one master flag plus a flag for each level.
 * Every message method except errorThrowable and errorException checks its level flag together
 * with the master flag, then logs tagPrefix, separator and message joined. The switches and
 * strings are plain static fields shared by all callers, so a change made anywhere affects all
 * later calls.
 */
package app.util;

import android.util.Log;

public class Logger2 {
    public static final String TAG_PREFIX_EMPTY = "";
    public static boolean verboseEnabled;
    /**
     * By default only debug, warn and error output are on; verbose and info start false.
     */
    public static boolean debugEnabled = true;
    public static boolean infoEnabled;
    public static boolean warnEnabled = true;
    /**
     * Gates the error-level methods; there is no separate error flag.
     */
    public static boolean logEnabled = true;
    public static boolean enabled = true;
    public static String tagPrefix = "";
    public static String separator = "-->";

    public static String getSeparator(){
        return separator;
    }

    public static String getTagPrefix(){
        return tagPrefix;
    }
    
    /**
     * The prefix is added to the message text, not to the Android tag.
     */
    public static void setTagPrefix(String  prefix){
        tagPrefix = prefix;
    }

    public static void setSeparator(String separatorString){
        separator = separatorString;
    }
    
    /**
     * Sets the master flag and every level flag together, so setEnabled(true) also turns on
     * verbose and info.
     */
    public static void setEnabled(boolean isEnabled){
        enabled = isEnabled;
        verboseEnabled = isEnabled;
        debugEnabled = isEnabled;
        infoEnabled = isEnabled;
        warnEnabled = isEnabled;
        logEnabled = isEnabled;
    }

    /**
     * The single-level setters leave the master flag alone, so a level they enable logs only while
     * enabled is true.
     */
    public static void setVerboseEnabled(boolean verboseEnabled){
        Logger2.verboseEnabled = verboseEnabled;
    }
    
    public static void setDebugEnabled(boolean debugEnabled){
        Logger2.debugEnabled = debugEnabled;
    }
    
    public static void setInfoEnabled(boolean infoEnabled){
        Logger2.infoEnabled = infoEnabled;
    }

    public static void setWarnEnabled(boolean warnEnabled){
        Logger2.warnEnabled = warnEnabled;
    }

    public static void setLogEnabled(boolean logEnabled){
        Logger2.logEnabled = logEnabled;
    }
    
    public static boolean isEnabled(){
        return enabled;
    }

    public static boolean isVerboseEnabled(){
        return verboseEnabled;
    }


    public static boolean isDebugEnabled(){
        return debugEnabled;
    }


    public static boolean isInfoEnabled(){
        return infoEnabled;
    }


    public static boolean isWarnEnabled(){
        return warnEnabled;
    }

    public static boolean isLogEnabled(){
        return logEnabled;
    }

    public static void verbose(String tag,String message){
        if(verboseEnabled && enabled){
            // With the default empty prefix and separator "-->", verbose(tag, "hello") logs
            // "-->hello".
            Log.v(tag,tagPrefix + separator + message);
        }
    }

    public static void verbose(String message){
        if(verboseEnabled && enabled){
            // The one-argument overloads log with an empty tag.
            Log.v(TAG_PREFIX_EMPTY,tagPrefix + separator + message);
        }
    }


    public static void info(String tag,String message){
        if(infoEnabled && enabled){
            Log.i(tag,tagPrefix + separator + message);
        }
    }

    public static void info(String message){
        if(infoEnabled && enabled){
            Log.i(TAG_PREFIX_EMPTY,tagPrefix + separator + message);
        }
    }

    public static void debug(String message){
        if(debugEnabled && enabled){
            Log.d(TAG_PREFIX_EMPTY,tagPrefix + separator + message);
        }
    }

    public static void debug(String tag,String message){
        if(debugEnabled && enabled){
            Log.d(tag,tagPrefix + separator + message);
        }
    }

    public static void warn(String tag,String message){
        if(warnEnabled && enabled){
            Log.w(tag,tagPrefix + separator + message);
        }
    }


    public static void warn(String message){
        if(warnEnabled && enabled){
            Log.w(TAG_PREFIX_EMPTY,tagPrefix + separator + message);
        }
    }

    public static void error(String tag,String message){
        if(logEnabled && enabled){
            Log.e(tag,tagPrefix + separator + message);
        }
    }

    public static void errorMessage(String message){
        if(logEnabled && enabled){
            Log.e(TAG_PREFIX_EMPTY,tagPrefix + separator + message);
        }
    }

    public static void errorThrowable(String tag,Throwable throwable){
        // Checks only logEnabled, not the master flag, and logs the throwable's toString without
        // prefix or separator.
        if(logEnabled){
            Log.e(tag,throwable.toString());
        }
    }
    
    public static void errorException(Exception exception){
        if(logEnabled){
            // A null exception logs nothing, while a null message is logged as the text "null"
            // through String.valueOf.
            if(exception == null){
                return;
            }
            Log.e(TAG_PREFIX_EMPTY,String.valueOf(exception.getMessage()));
        }
    }
}
