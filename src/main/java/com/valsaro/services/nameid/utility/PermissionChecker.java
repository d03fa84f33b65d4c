/*
 * Wraps Android runtime-permission checks and requests for contacts and phone state, combining
 * live system answers (checkSelfPermission, shouldShowRequestPermissionRationale) with denial
 * flags read from PreferenceUtils. Static helpers delegate to a shared instance that carries no
 * activity or permission. Per-request objects carry an activity, permission, request code and
 * group flag, and are queried through getPermissionState, shouldAskPermission and
 * requestPermission. Granted checks for contacts need both read and write, and a successful one
 * records PREF_CONTACT_PERMISSION_PREV_ALLOWED as a side effect. Each request is logged to
 * AnalyticsWrapper with the current state before the system dialog opens.
 */
package com.valsaro.services.nameid.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public Activity activity;
    public String permission;
    public int requestCode;
    public boolean isGroupRequest;

    /**
     * Shared instance built by the private constructor, so its activity and permission fields stay
     * null; the static helpers here call only its methods that take a Context or Activity
     * argument, or that read preferences alone.
     */
    private static PermissionChecker instance = new PermissionChecker();

    private PermissionChecker() {
    }

    public PermissionChecker(Activity activity, String permission, int requestCode, boolean isGroupRequest) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
        this.isGroupRequest = isGroupRequest;
    }

    /**
     * Single-permission form: with isGroupRequest false, requestPermission asks only for this
     * permission under this requestCode.
     */
    public PermissionChecker(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
        this.isGroupRequest = false;
    }

    public static boolean needsContactsRequest(Activity activity) {
        return instance.shouldAskForContacts(activity);
    }

    /**
     * Builds a throwaway READ_CONTACTS checker with request code 2 only to compute the -1/0/1
     * state that requestContactsPermissions logs.
     */
    private static int contactsRequestState(Activity activity) {
        PermissionChecker permissionChecker = new PermissionChecker(activity,
                Manifest.permission.READ_CONTACTS, 2);

        return permissionChecker.getPermissionState();
    }

    public static PermissionChecker getInstance() {
        return instance;
    }

    public static boolean checkCarrierPrivileges(Context context) {
        return instance.hasCarrierPrivileges2(context);
    }

    public static boolean isContactsGranted(Context context) {
        return instance.recordContactsGranted(context);
    }

    public static boolean hasVbcPermissions(Context context) {
        return instance.hasContactsPermissions(context);
    }

    /**
     * Maps the read-and-write contacts check on this checker's activity to 1 when both are
     * granted, otherwise 0.
     */
    public int getVbcPermissionStatus() {
        return hasVbcPermissions(activity) ? 1 : 0;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean wasContactsDenied() {
        return instance.hasDeniedContacts();
    }

    public static void requestContactsPermissions(Activity activity) {
        LogUtil.debug("PermissionChecker#", "asking for permissions");
        // Logged before the dialog opens, so the state reflects the situation before the user
        // answers; code 2 matches the request code passed below, which the result callback
        // receives.
        AnalyticsWrapper.logPermissionRequest(2, PermissionChecker.contactsRequestState(activity));

        ActivityCompat.requestPermissions(
                activity,
                new String[] {
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                },
                2
        );
    }

    public static boolean checkContactsPermanentlyDenied(Activity activity) {
        return instance.isContactsPermanentlyDenied(activity);
    }

    public static boolean shouldShowAnyContactsRationale(Activity activity) {
        return instance.shouldShowContactsRationale(activity);
    }

    /**
     * Returns false only when no rationale is due and the stored denial flag is set; a first run
     * with the flag unset gives true.
     */
    public boolean shouldAskForContacts(Activity activity) {
        boolean showRationale = shouldShowAnyContactsRationale(activity);
        boolean hasDenied = PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false);

        // Ask for permission if we should show a rationale,
        // or the user has not checked the "never ask me again"
        return showRationale || !hasDenied;
    }

    /** Whether the Security SDK can sign the line in with the SIM (EAP-AKA): phone state and carrier privileges. */
    public boolean hasRequiredPermissions(Context context) {
        return hasPhoneStatePermission(context) && hasCarrierPrivileges2(context);
    }

    /**
     * Result is the default subscription's carrier privilege, unless PREF_AUTH_SUBSCRIPTION_ID
     * holds an id of 0 or more, in which case that subscription's answer replaces it; with id 1,
     * only subscription 1 decides, while the default -1 keeps the default-subscription answer.
     */
    public boolean hasCarrierPrivileges2(Context context) {
        TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // Check the default subscription privilege
        Boolean privileges = manager.hasCarrierPrivileges();
        LogUtil.debug("PermissionChecker#_hasCarrierPrivileges", "Default subscription: " + privileges);

        // Check auth subscription privilege
        int authSubId = PreferenceUtils.getInt("PREF_AUTH_SUBSCRIPTION_ID", -1);
        if (authSubId >= 0) {
            // The manager is reassigned to one bound to the stored id, so the next
            // hasCarrierPrivileges call reports on that subscription.
            manager = manager.createForSubscriptionId(authSubId);
            privileges = manager.hasCarrierPrivileges();
            LogUtil.debug("PermissionChecker#_hasCarrierPrivileges",
                    "Authenticated Subscription ID " + authSubId + ": " + privileges);
        }

        LogUtil.debug("PermissionChecker#_hasCarrierPrivileges",
                "Returning carrier privileges: " + privileges);
        return privileges;
    }

    /**
     * Same answer as hasContactsPermissions, but persists PREF_CONTACT_PERMISSION_PREV_ALLOWED
     * when both are granted; the flag is never cleared here, so it stays true after a later
     * revocation.
     */
    public boolean recordContactsGranted(Context context) {
        boolean granted = hasContactsPermissions(context);

        if (granted) {
            PreferenceUtils.putBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", true);
        }

        return granted;
    }

    public boolean hasDeniedContacts() {
        return PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false);
    }

    /**
     * True when no READ_CONTACTS rationale is due and read plus write are not both granted; the
     * system also reports no rationale before the first request, so this holds then too.
     */
    public boolean isContactsPermanentlyDenied(Activity activity) {
        boolean shouldShowContactsRationale =
                activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS);
        return !shouldShowContactsRationale && !PermissionChecker.isContactsGranted(activity);
    }

    public boolean shouldShowContactsRationale(Activity activity) {
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
            || activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Encodes 1 for granted, -1 when the stored denial flag is set and no rationale is due,
     * otherwise 0. The granted check runs last and overrides -1: flag true, no rationale, but both
     * contacts permissions granted gives 1.
     */
    public int getPermissionState() {
        boolean isDenied = this.isPermissionDenied();
        boolean shrouldShowRationale = this.shouldShowRationale();
        int permissionState = 0;

        if (!shrouldShowRationale && isDenied) {

            permissionState = -1;

        }
        if (this.isPermissionGranted()) {

            permissionState = 1;

        }
        return permissionState;
    }

    /**
     * Both must be granted; read granted with write refused gives false.
     */
    private boolean hasContactsPermissions(Context context) {
        boolean readContacts = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        boolean writeContacts = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        return readContacts && writeContacts;
    }

    /**
     * Contacts are checked as a pair against the activity, so a READ_CONTACTS checker still needs
     * WRITE_CONTACTS granted; other permissions are checked singly.
     */
    public boolean isPermissionGranted() {
        if (permission.equals(Manifest.permission.READ_CONTACTS) || permission.equals(Manifest.permission.WRITE_CONTACTS)) {

            boolean isGranted = hasContactsPermissions(activity);

            if (isGranted) {
                PreferenceUtils.putBoolean("PREF_CONTACT_PERMISSION_PREV_ALLOWED", true);
            }

            return isGranted;
        } else {
            return (ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * Reads only stored denial flags, not live system state, so a permission denied in system
     * settings reads as not denied until a flag is written.
     */
    public boolean isPermissionDenied() {
        // all supported permissions are handled in this switch case.
        // if more are added, please make sure all are covered, there is no default handling
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                return PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_PHONE_STATE", false);
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return PreferenceUtils.getBoolean("PREF_USER_HAS_DENIED_CONTACTS", false);
        }
        // Permissions outside the cases above fall through to here and count as not denied.
        return false;
    }

    /**
     * Per-checker form of shouldAskForContacts: true unless the stored flag is set and the system
     * shows no rationale.
     */
    public boolean shouldAskPermission() {
        boolean showRationale = shouldShowRationale();
        boolean hasDenied = isPermissionDenied();

        // Ask for permission if we should show a rationale,
        // or the user has not checked the "never ask me again"
        return showRationale || !hasDenied;
    }

    public void requestPermission() {

        // Group contacts requests go to requestContactsPermissions, which asks for read and write
        // together under code 2 rather than this.requestCode.
        if (isGroupRequest && (permission.equals(Manifest.permission.READ_CONTACTS)
                || permission.equals(Manifest.permission.WRITE_CONTACTS))) {

            requestContactsPermissions(activity);

        } else {

            LogUtil.debug("PermissionsHandling#" + permission, "asking for permissions");

            // State is computed before the dialog, so analytics sees the pre-request state;
            // computing it may also write PREF_CONTACT_PERMISSION_PREV_ALLOWED.
            AnalyticsWrapper.logPermissionRequest(requestCode, getPermissionState());

            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{permission},
                    requestCode
            );
        }
    }


    /**
     * READ_PHONE_STATE counts as required only up to API 27, since SDK_INT above 27 returns false;
     * contacts permissions are always required and any other permission never is.
     */
    public boolean isPermissionRequired() {

        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                if (Build.VERSION.SDK_INT > 27) {
                    return false;
                }
                return true;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
                return true;
        }
        return false;

    }

    public boolean isPermissionPermanentlyDenied() {
        // Unrequired permissions short-circuit to false, so READ_PHONE_STATE on API 28 or later is
        // never reported permanently denied.
        return isPermissionRequired() && !shouldShowRationale() && !isPermissionGranted();
    }

    /**
     * The system is asked for a rationale only for required permissions, so phone state on API 28
     * or later and unlisted permissions yield false.
     */
    public boolean shouldShowRationale() {
        boolean result = false;

        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:

                if (isPermissionRequired()) {
                    result = activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                }

                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:

                // For contacts, a rationale due for either read or write is enough to return true.
                if (isPermissionRequired()) {
                    result = activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                            || activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CONTACTS);
                }

                break;
        }
        return result;
    }


}
