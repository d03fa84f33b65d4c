/*
 * Reads phone contacts from the Android contacts provider and turns each phone row into a Contact
 * with name, id, photo id, lookup key, thumbnail uri and number. One eagerly built instance does
 * the work, and the static methods only forward to it. matchContactsByNumber narrows a phone
 * number to its last ten characters, searches through filterContactsByText, and retries with the
 * full input when nothing matches. Both query methods return an empty list without contacts
 * permission, choose their query by API level (below 29, or 29 and up), and close any cursor they
 * open.
 */
package com.valsaro.services.nameid.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;

import com.valsaro.services.nameid.model.Contact;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class ContactUtils {
    /**
     * Built once when the class loads; the private constructor means it is the only instance, and
     * the static entry points all use it.
     */
    private static ContactUtils instance = new ContactUtils();

    private ContactUtils() {
    }

    @Nonnull
    static List<Contact> getAllContacts(Context context) {
        return instance.loadAllContacts(context);
    }

    /**
     * Call instance method
     */
    @Nonnull
    public static List<Contact> findContactsByNumber(final String phoneNumber, final Context context, boolean excludeNumbers) {
        return instance.matchContactsByNumber(phoneNumber, context, excludeNumbers);
    }

    @Nonnull
    static List<Contact> searchContacts(final String searchText, final Context context, boolean excludeNumbers) {
        return instance.filterContactsByText(searchText, context, excludeNumbers);
    }

    public static ContactUtils getInstance() {
        return instance;
    }

    @Nonnull
    List<Contact> loadAllContacts(final Context context) {
        final String TAG = "ContactUtils#";
        LogUtil.debug(TAG, "Start contact retrieval.");
        List<Contact> result = new ArrayList<>();

        // Without contacts permission no query runs and the caller gets an empty list rather than
        // null.
        if (!PermissionChecker.isContactsGranted(context)) {
            return result;
        }

        Cursor cursor = null;

        try {
            // Below API 29 every phone row is fetched with no selection and is sorted by display
            // name only.
            if (Build.VERSION.SDK_INT < 29) {
                cursor =
                        context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                new String[]{
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone._ID,
                                        ContactsContract.Contacts.PHOTO_ID,
                                        ContactsContract.Contacts.LOOKUP_KEY,
                                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                                        ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                                        ContactsContract.CommonDataKinds.Phone.NUMBER },
                                null,
                                null, ContactsContract.Contacts.DISPLAY_NAME);
            } else {
                // From API 29 the query keeps only rows whose contact has a phone number and sorts
                // by display name, then normalized number.
                cursor =
                        context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                new String[]{
                                        ContactsContract.Contacts.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone._ID,
                                        ContactsContract.Contacts.PHOTO_ID,
                                        ContactsContract.Contacts.LOOKUP_KEY,
                                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                                        ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                                        ContactsContract.CommonDataKinds.Phone.NUMBER },
                                ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1",
                                new String[]{},
                                ContactsContract.Contacts.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
            }

            // A null cursor or one with no rows skips the loop, so the result stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Contact contact = new Contact();

                    int displayNameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int idColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                    int photoIdColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID);
                    int lookUpKeyColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                    int pictureUriColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);

                    contact.setName(cursor.getString(displayNameColumnIndex));
                    contact.setId(cursor.getString(idColumnIndex));
                    contact.setPhotoId(cursor.getString(photoIdColumnIndex));
                    contact.setLookupKey(cursor.getString(lookUpKeyColumnIndex));
                    contact.setUri(cursor.getString(pictureUriColumnIndex));

                    // The normalized number is preferred; when it is null or empty, the raw number
                    // is used with every non-digit removed, so "(415) 555-0123" becomes
                    // "4155550123".
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                    if (number == null || number.isEmpty()) {
                        number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D", "");
                    }
                    contact.setNumber(number);

                    result.add(contact);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error while retrieving contact for phone number: " + e.getMessage(), e);
        } finally {
            // Runs on success and on failure, so the cursor is released on both paths.
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.debug(TAG, "Completed contact retrieval. " + result.size());

        return result;
    }

    @Nonnull
    public List<Contact> matchContactsByNumber(final String phoneNumber, final Context context, boolean excludeNumbers) {
        // Only '+' signs are removed; phoneNumber must be non-null or replaceAll throws. For
        // "+14155550123" the stripped string has 11 characters, so the search uses the last ten,
        // "4155550123".
        String number = phoneNumber.replaceAll("\\+", "");
        List<Contact> contacts;

        if (number.length() > 10) {
            contacts = searchContacts(number.substring(number.length() - 10), context, excludeNumbers);
        } else {
            contacts = searchContacts(number, context, excludeNumbers);
        }

        // If the shortened search finds nothing, the untouched input, '+' included, is searched
        // once more.
        if (contacts.isEmpty()) {
            contacts = searchContacts(phoneNumber, context, excludeNumbers);
        }
        return contacts;
    }

    @Nonnull
    List<Contact> filterContactsByText(final String searchText, final Context context, boolean excludeNumbers) {
        List<Contact> result = new ArrayList<>();

        if (!PermissionChecker.isContactsGranted(context)) {
            return result;
        }

        // An empty search text runs no query and returns the empty list.
        if (!searchText.isEmpty()) {
            Cursor cursor = null;
            try {
                // Below API 29 the provider's filter uri does the matching, with the text as its
                // last path segment.
                if (Build.VERSION.SDK_INT < 29) {
                    // ContactsContract.CommonDataKinds.Phone will try to match text passed as uri segment
                    Uri searchUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, searchText);
                    cursor = context.getContentResolver().query(
                            searchUri,
                            new String[]{
                                    ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone._ID,
                                    ContactsContract.Contacts.PHOTO_ID,
                                    ContactsContract.Contacts.LOOKUP_KEY,
                                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER },
                            null,
                            null,
                            ContactsContract.Contacts.DISPLAY_NAME);
                } else {
                    // The text is matched in the selection below instead of the uri segment
                    Uri searchUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                    // Here the text is wrapped in % on both sides and matched with LIKE against
                    // the normalized number or the display name, so a % or _ inside searchText
                    // also acts as a wildcard.
                    cursor = context.getContentResolver().query(
                            searchUri,
                            new String[]{
                                    ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone._ID,
                                    ContactsContract.Contacts.PHOTO_ID,
                                    ContactsContract.Contacts.LOOKUP_KEY,
                                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER },
                            // match the text against the normalized number or the display name
                            ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " = 1 AND "
                            + "("
                            + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER
                            + " LIKE ? "
                            + " OR "
                            + ContactsContract.Contacts.DISPLAY_NAME
                            + " LIKE ?"
                            + ")",
                            new String[]{"%"+searchText+"%", "%"+searchText+"%"},
                            ContactsContract.Contacts.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                }

                if (cursor != null && cursor.moveToFirst()) {
                    // Name and number of the last row that passed the checks; both start empty, so
                    // the first row is never taken as a duplicate.
                    String lastName = "";
                    String lastNumber = "";

                    while (!cursor.isAfterLast()) {
                        Contact contact = new Contact();

                        int displayNameColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                        int idColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                        int photoIdColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_ID);
                        int lookUpKeyColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                        int pictureUriColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);

                        String currentName = cursor.getString(displayNameColumnIndex);
                        // When the search text has no digits at all, for example "ann", a row is
                        // skipped unless its display name contains the text, ignoring case.
                        if (searchText.matches("\\D*") && !currentName.toLowerCase().contains(searchText.toLowerCase())) {
                            cursor.moveToNext();
                            continue;
                        }

                        // The number used to detect duplicates falls back to the raw number as
                        // stored, without stripping non-digits as is done for the Contact further
                        // down.
                        String currentNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                        if (currentNumber == null || currentNumber.isEmpty()) {
                            currentNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }

                        // Only a row that repeats the name and number of the previously kept row
                        // is skipped. The sort by display name, and from API 29 also by normalized
                        // number, is what brings such rows next to each other.
                        if (currentName.equals(lastName) && currentNumber.equals(lastNumber)) {
                            cursor.moveToNext();
                            continue;
                        }

                        contact.setName(currentName);
                        contact.setId(cursor.getString(idColumnIndex));
                        contact.setPhotoId(cursor.getString(photoIdColumnIndex));
                        contact.setLookupKey(cursor.getString(lookUpKeyColumnIndex));
                        contact.setUri(cursor.getString(pictureUriColumnIndex));

                        String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                        if (number == null || number.isEmpty()) {
                            number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D", "");
                        }
                        contact.setNumber(number);

                        // With excludeNumbers false every remaining row is added. With it true, a
                        // contact is kept only when includeNumber is false: its number is
                        // non-null, its E.164 form from PhoneNumberHelper equals that of the
                        // search text, and a search shorter than 4 characters must also equal the
                        // number exactly.
                        if (!excludeNumbers || !includeNumber(contact, searchText)) {
                            result.add(contact);
                        }
                        cursor.moveToNext();
                        // Updated for each row that reaches this point, whether or not
                        // excludeNumbers dropped it; rows skipped by the earlier checks leave the
                        // previous values in place.
                        lastName = currentName;
                        lastNumber = currentNumber;
                    }
                }
            } catch (Exception e) {
                LogUtil.e("ContactUtils#getContactByNumber", "Error while retrieving contact for phone number: " + e.getMessage(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * True when the contact has no number, when the two E.164 forms differ, or when a search under
     * 4 characters does not equal the number exactly. For search "123" and number "5123", the last
     * case alone makes it true.
     */
    private boolean includeNumber(Contact contact, String searchText) {
        return  contact.getNumber() == null
                || !PhoneNumberHelper.formatNumberToE164(contact.getNumber()).equals(PhoneNumberHelper.formatNumberToE164(searchText)) || (searchText.length() < 4 && !contact.getNumber().equals(searchText));
    }
}
