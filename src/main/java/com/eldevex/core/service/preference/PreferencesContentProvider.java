package com.eldevex.core.service.preference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.eldevex.common.log.AppLogger;

import java.util.Iterator;
import java.util.Map;

public class PreferencesContentProvider  extends ContentProvider {
    /**
     * These stay null until initialize runs. Callers should get URIs through buildUri rather than
     * reading them directly.
     */
    public static String authority;
    public static String uriString;
    public static Uri baseUri;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static boolean initialized = false;
    private static final String[] valueProjection = {"value"};

    /**
     * Bit 0 selects get (1) or set (0), and one higher bit selects the type. For example, get/long
     * is 0x01|0x08 = 0x09 and set/long is 0x08, so all ten codes differ and none equals
     * UriMatcher.NO_MATCH (-1).
     */
    private static final int GET_MATCH = 0x01;
    private static final int SET_MATCH = 0x00;

    private static final int STRING_MATCH = 0x02;
    private static final int INT_MATCH = 0x04;
    private static final int LONG_MATCH = 0x08;
    private static final int FLOAT_MATCH = 0x10;
    private static final int BOOLEAN_MATCH = 0x20;

    private static final int GET_STRING_MATCH = GET_MATCH | STRING_MATCH;
    private static final int GET_INT_MATCH = GET_MATCH | INT_MATCH;
    private static final int GET_LONG_MATCH = GET_MATCH | LONG_MATCH;
    private static final int GET_FLOAT_MATCH = GET_MATCH | FLOAT_MATCH;
    private static final int GET_BOOLEAN_MATCH = GET_MATCH | BOOLEAN_MATCH;

    private static final int SET_STRING_MATCH = SET_MATCH | STRING_MATCH;
    private static final int SET_INT_MATCH = SET_MATCH | INT_MATCH;
    private static final int SET_LONG_MATCH = SET_MATCH | LONG_MATCH;
    private static final int SET_FLOAT_MATCH = SET_MATCH | FLOAT_MATCH;
    private static final int SET_BOOLEAN_MATCH = SET_MATCH | BOOLEAN_MATCH;

    public PreferencesContentProvider() {
    }

    /**
     * Checks whether the content provider has been initialized.
     *
     * @return true if the content provider is initialized
     */
    private static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Marks the content provider as initialized.
     */
    private static synchronized void markInitialized() {
        initialized = true;
    }

    /**
     * Verifies if the setting Content Provider has been initialized,
     * if that isn't the case, the method initialize the content provider.
     *
     * @param context the context
     */
    private static synchronized void initialize(Context context) {
        // Runs once per process. The authority comes from the first context passed in, and later
        // calls change nothing.
        if (!isInitialized()) {
            // Get the authority name of the settings content provider
            authority = context.getPackageName() + ".PreferencesContentProvider";

            // Create the main URI for querying this content provider
            uriString = "content://" + authority;
            baseUri = Uri.parse(uriString);

            // Return a match code if each specific type of URI is used
            uriMatcher.addURI(authority, "set/string", SET_STRING_MATCH);
            uriMatcher.addURI(authority, "set/int", SET_INT_MATCH);
            uriMatcher.addURI(authority, "set/long", SET_LONG_MATCH);
            uriMatcher.addURI(authority, "set/float", SET_FLOAT_MATCH);
            uriMatcher.addURI(authority, "set/boolean", SET_BOOLEAN_MATCH);

            uriMatcher.addURI(authority, "get/string", GET_STRING_MATCH);
            uriMatcher.addURI(authority, "get/int", GET_INT_MATCH);
            uriMatcher.addURI(authority, "get/long", GET_LONG_MATCH);
            uriMatcher.addURI(authority, "get/float", GET_FLOAT_MATCH);
            uriMatcher.addURI(authority, "get/boolean", GET_BOOLEAN_MATCH);

            markInitialized();
        }
    }

    /**
     * Build a CONTENT_URI to enable runtime mapping.
     *
     * @param isGet       determines if the call is to store or obtain data
     * @param defaultType The type of the values to be set/get
     * @return the content URI for the given operation and type
     */
    public static Uri buildUri(boolean isGet, String defaultType, Context context) {
        initialize(context);
        return Uri.withAppendedPath(Uri.withAppendedPath(baseUri, isGet ? "get" : "set"), defaultType);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Query the correct shared preference according to the information saved in the parameters.
     *
     * @param arg_uri        The type of the desired information to get.
     * @param arg_projection The preference key followed by its default value.
     * @return               A cursor containing the value of the desired preference, or null on a malformed URI or error.
     */
    @Override
    public Cursor query(Uri arg_uri, String[] arg_projection, String arg_selection, String[] arg_selectionArgs, String arg_sortOrder) {
        initialize(getContext());
        Cursor results = null;

        try {
            int match = uriMatcher.match(arg_uri);
            // The projection carries the key in [0] and the default as a string in [1]. Fewer than
            // two elements, or a default that does not parse as the requested number type, throws
            // and yields null. The default is parsed even when the key exists.
            String preference = arg_projection[0];
            String defaultValue = arg_projection[1];
            MatrixCursor resultCursor = new MatrixCursor(valueProjection);

            switch (match) {
                case GET_STRING_MATCH:
                    resultCursor.addRow(new String[]{getPreferences(getContext()).getString(preference, defaultValue)});
                    break;
                case GET_INT_MATCH:
                    resultCursor.addRow(new Integer[]{getPreferences(getContext()).getInt(preference, Integer.parseInt(defaultValue))});
                    break;
                case GET_LONG_MATCH:
                    resultCursor.addRow(new Long[]{getPreferences(getContext()).getLong(preference, Long.parseLong(defaultValue))});
                    break;
                case GET_FLOAT_MATCH:
                    resultCursor.addRow(new Float[]{getPreferences(getContext()).getFloat(preference, Float.parseFloat(defaultValue))});
                    break;
                case GET_BOOLEAN_MATCH:
                    // Booleans come back as the integer 1 or 0, so callers read this column with
                    // getInt. Every successful cursor has one row in the single "value" column.
                    resultCursor.addRow(new Integer[]{(Boolean.valueOf(getPreferences(getContext()).getBoolean(preference, Boolean.parseBoolean(defaultValue)))) ? Integer.valueOf(1) : Integer.valueOf(0)});
                    break;
                default:
                    // oh well. This is a malformed URI...
                    AppLogger.error("PreferencesContentProvider#get", "Malformed URI! Match code: " + match, getContext());
                    // An unknown URI returns null rather than an empty cursor.
                    return results;
            }

            results = resultCursor;

        } catch (Exception e) {
            AppLogger.logException("PreferencesContentProvider#query", "Exception occurred for SharedPreference", e, getContext());
            e.printStackTrace();
        }

        return results;
    }

    @Override
    public String getType(Uri arg_uri) {
        return null;
    }

    /**
     * Insert the correct shared preferences, the information
     * has to be saved in the parameters using the correct format.
     *
     * @param arg_uri           The type of the values passed to the insert method
     * @param arg_contentValues The values to be inserted.
     * @return                  null
     */
    @Override
    public Uri insert(Uri arg_uri, ContentValues arg_contentValues) {
        initialize(getContext());

        try {
            int match = uriMatcher.match(arg_uri);
            // Each key is written with its own editor and a synchronous commit. An exception
            // partway leaves the earlier keys written and skips the rest.
            Iterator<Map.Entry<String, Object>> iter = arg_contentValues.valueSet().iterator();

            switch (match) {
                case SET_STRING_MATCH:
                    while (iter.hasNext()) {
                        Map.Entry<String, Object> entry = iter.next();
                        String key = entry.getKey();
                        // getAsString converts non-string values with toString.
                        String value = arg_contentValues.getAsString(key);
                        SharedPreferences.Editor editor = getEditor(getContext());
                        editor.putString(key, value);
                        editor.commit();
                    }
                    break;
                case SET_INT_MATCH:
                    while (iter.hasNext()) {
                        Map.Entry<String, Object> entry = iter.next();
                        String key = entry.getKey();
                        // getAsInteger returns null for values it cannot convert. Unboxing that
                        // null throws, and the exception is caught below. The long, float and
                        // boolean cases behave the same way.
                        int value = arg_contentValues.getAsInteger(key);
                        SharedPreferences.Editor editor = getEditor(getContext());
                        editor.putInt(key, value);
                        editor.commit();

                    }
                    break;
                case SET_LONG_MATCH:
                    while (iter.hasNext()) {
                        Map.Entry<String, Object> entry = iter.next();
                        String key = entry.getKey();
                        long value = arg_contentValues.getAsLong(key);
                        SharedPreferences.Editor editor = getEditor(getContext());
                        editor.putLong(key, value);
                        editor.commit();
                    }
                    break;
                case SET_FLOAT_MATCH:
                    while (iter.hasNext()) {
                        Map.Entry<String, Object> entry = iter.next();
                        String key = entry.getKey();
                        float value = arg_contentValues.getAsFloat(key);
                        SharedPreferences.Editor editor = getEditor(getContext());
                        editor.putFloat(key, value);
                        editor.commit();
                    }
                    break;
                case SET_BOOLEAN_MATCH:
                    while (iter.hasNext()) {
                        Map.Entry<String, Object> entry = iter.next();
                        String key = entry.getKey();
                        boolean value = arg_contentValues.getAsBoolean(key);
                        SharedPreferences.Editor editor = getEditor(getContext());
                        editor.putBoolean(key, value);
                        editor.commit();
                    }
                    break;
                default:
                    AppLogger.error("PreferencesContentProvider#set", "Malformed URI! Match code: " + match, getContext());
                    break;
            }
        } catch (Exception e) {
            AppLogger.logException("PreferencesContentProvider#insert", "Exception occurred for SharedPreference", e, getContext());
            e.printStackTrace();
        }
        // Always null, so a caller cannot tell success from failure through the return value.
        return null;
    }

    @Override
    public int delete(Uri arg_uri, String arg_selection, String[] arg_selectionArgs) {
        // Nothing is ever removed through this provider, and 0 rows are always reported.
        initialize(getContext());
        return 0;
    }

    /**
     * Updates are not supported; this only makes sure the provider is initialized.
     *
     * @param arg_uri           The type of the values passed to the update method
     * @param arg_contentValues The values to be updated.
     * @return                  0
     */
    @Override
    public int update(Uri arg_uri, ContentValues arg_contentValues, String arg_selection, String[] arg_selectionArgs) {
        initialize(getContext());
        return 0;
    }

    /**
     * Obtains the shared preferences backing this provider.
     */
    private static SharedPreferences getPreferences(Context arg_ctxt) {
        // Every read and write goes to this one private file.
        return arg_ctxt.getSharedPreferences(PreferenceFile.FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Obtains an editor for the shared preferences backing this provider.
     */
    private static SharedPreferences.Editor getEditor(Context arg_ctxt) {
        return getPreferences(arg_ctxt).edit();
    }

}
