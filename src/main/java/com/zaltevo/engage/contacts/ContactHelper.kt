package com.zaltevo.engage.contacts

import android.content.ContentProviderOperation
import android.content.Context
import android.content.OperationApplicationException
import android.database.Cursor
import android.net.Uri
import android.os.RemoteException
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import com.zaltevo.engage.core.util.log.L
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

/**
 * Stateless helpers around the contacts provider; every method takes the Context it needs, and
 * nothing is cached between calls.
 */
object ContactHelper {
    val PHONE_CONTENT_URI: Uri = Phone.CONTENT_URI

    /**
     * Finds the contact ID associated with a given raw contact ID.
     *
     * This function queries the `ContactsContract.Data.CONTENT_URI` to retrieve the contact ID
     * corresponding to the provided raw contact ID. If the contact ID cannot be found, the
     * function returns -1.
     *
     * @param context The application context, used to query the ContentResolver.
     * @param rawContactId The raw contact ID for which the associated contact ID needs to be found.
     * @return The contact ID associated with the provided raw contact ID, or -1 if not found.
     */
    fun findContactIdByRawId(context: Context, rawContactId: Long): Long {
        // -1 is the not-found value and stays when the cursor is null, empty, or lacks the column.
        var id: Long = -1
        context.contentResolver
            .query(
                Data.CONTENT_URI,
                arrayOf(Data.CONTACT_ID),
                ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID + " =?",
                arrayOf(java.lang.Long.toString(rawContactId)),
                null,
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val colIndex = cursor.getColumnIndex(Data.CONTACT_ID)
                    if (colIndex < 0) {
                        L.e("Column ${Data.CONTACT_ID} not found")
                    } else {
                        id = cursor.getLong(colIndex)
                    }
                }
            }
        // Logged for every miss, whatever the cause.
        if (id == -1L) {
            L.e("Created contact id is -1")
        }
        return id
    }

    /**
     * Queries contacts using the provided URI and optional phone number filter.
     *
     * If a phone number is provided, the URI is appended with the encoded phone number
     * to filter the results. Otherwise, the URI is used as-is.
     *
     * @param context The application context, used to query the ContentResolver.
     * @param uri The URI specifying the contact resource to be queried.
     * @param phoneNumber An optional phone number to filter the query. If provided, the URI is
     * appended with this phone number. If null, the URI is used as-is.
     * @param projection An array of column names to be returned by the query. Can be null to return
     * all columns.
     * @param selection An optional SQL WHERE clause (excluding the "WHERE" itself) to filter the
     * query results. Can be null.
     * @param selectionArgs An array of arguments to replace any placeholders in the `selection`
     * parameter. Can be null.
     * @return A [Cursor] containing the result of the query, or null if the query fails.
     * The caller is responsible for closing the cursor to release resources.
     */
    fun queryContacts(
        context: Context,
        uri: Uri,
        phoneNumber: String?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Cursor? {
        // The number is encoded as one path segment, so characters such as '+', '#' or spaces
        // cannot change the URI; a null number leaves the URI unchanged.
        val contentQueryUri = phoneNumber?.let { Uri.withAppendedPath(uri, Uri.encode(it)) } ?: uri
        // A null sort order leaves the row order to the provider; the returned cursor is owned by
        // the caller.
        return context.contentResolver.query(
            contentQueryUri,
            projection,
            selection,
            selectionArgs,
            null,
        )
    }

    /**
     * Decompresses a GZIP-compressed byte array and returns the decompressed content as a String.
     *
     * This function takes a byte array containing GZIP-compressed data, decompresses it, and
     * returns the content as a UTF-8 encoded string.
     *
     * @param byte The GZIP-compressed byte array to decompress.
     * @return The decompressed content as a String.
     * @throws java.util.zip.ZipException If the input data is not in GZIP format.
     * @throws java.io.IOException If an I/O error occurs during decompression.
     */
    fun decompressGzip(byte: ByteArray): String {
        // The return inside the nested use blocks still closes both streams; the whole payload is
        // decoded as UTF-8 into memory at once.
        GZIPInputStream(byte.inputStream()).use { gzipInputStream ->
            InputStreamReader(gzipInputStream, Charsets.UTF_8).buffered().use { bufferedReader ->
                return bufferedReader.readText()
            }
        }
    }

    /**
     * Deletes specified phone numbers associated with a contact from the ContactsContract.Data table.
     *
     * @param context The application context, used to access the ContentResolver.
     * @param contactId The ID of the contact whose phone numbers are to be deleted.
     * @param phoneNumbers A list of phone numbers to be deleted for the specified contact.
     *
     * This function performs the following steps:
     * 1. Iterates through the list of phone numbers.
     * 2. For each phone number, creates a ContentProviderOperation to delete the matching entry
     *    from the ContactsContract.Data table.
     * 3. Applies the batch of operations to the contacts provider.
     *
     */
    fun deletePhoneNumbers(context: Context, contactId: Long, phoneNumbers: List<String>) {
        // One delete operation per number, all sent in a single batch.
        val ops = ArrayList<ContentProviderOperation>()
        phoneNumbers.forEach {
            // The order must match the four placeholders: contact id, mimetype, number, type. Only
            // mobile-type rows whose stored number equals the given text exactly are matched.
            val args = arrayOf(
                contactId.toString(),
                Phone.CONTENT_ITEM_TYPE,
                it,
                Phone.TYPE_MOBILE.toString(),
            )
            ops.add(
                ContentProviderOperation.newDelete(Data.CONTENT_URI)
                    .withSelection(
                        "${Data.CONTACT_ID} = ? AND ${Data.MIMETYPE} = ? AND ${Phone.NUMBER} = ? AND ${Phone.TYPE} =? ",
                        args,
                    )
                    .build(),
            )
        }
        // Failures are printed and not rethrown, so the caller cannot tell whether any row was
        // removed; an empty list sends an empty batch.
        try {
            context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: OperationApplicationException) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes a contact from the ContactsContract.RawContacts table.
     *
     * This function removes the raw contacts belonging to the provided contact ID and reports
     * whether at least one row was deleted.
     *
     * @param context The application context, used to access the ContentResolver.
     * @param rowId The ID of the contact to be deleted.
     * @return true if the contact was successfully deleted, false otherwise.
     */
    fun deleteContact(context: Context, rowId: Long): Boolean {
        // Stays false unless the provider reports at least one deleted row.
        var deletedSuccessfully = false
        try {
            val operationList = ArrayList<ContentProviderOperation>()
            // The selection is on the contact id, so every raw contact of that contact is deleted,
            // not a single raw row; rowId is a contact id.
            operationList.add(
                ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(
                        ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + "=?",
                        arrayOf(rowId.toString()),
                    )
                    .build(),
            )
            val deleteResults = context.contentResolver.applyBatch(
                ContactsContract.AUTHORITY,
                operationList,
            )
            // With one operation in the batch there is at most one result.
            if (deleteResults.isNotEmpty()) {
                // A null count throws here and lands in the catch below, giving false.
                val deleteCount = deleteResults[0].count!!
                L.v("$deleteCount Engage contact removed")
                deletedSuccessfully = deleteCount > 0
            }
        } catch (e: Exception) {
            // Any failure, including missing contacts permission, yields false instead of an
            // exception.
            L.e("Error occurred while deleting contact")
        }
        return deletedSuccessfully
    }

    /**
     * Determines if the provided byte array contains Engage-specific payload data.
     *
     * This function decompresses the provided byte array and checks whether the part of the
     * decompressed content before the first "#" is "Engage".
     *
     * @param byte The byte array to be checked, which is expected to be GZIP-compressed.
     * @return true if the payload is identified as an Engage payload, false otherwise.
     */
    fun isEngagePayload(byte: ByteArray): Boolean {
        // Stays false when the bytes are not valid GZIP or decoding fails.
        var isEngagePayload = false
        try {
            // Case-sensitive check of the text before the first '#': "Engage#x" and plain "Engage"
            // give true, "engage#x" and "EngageX#" give false.
            isEngagePayload = decompressGzip(byte).split("#")[0] == "Engage"
        } catch (e: Exception) {
        }
        return isEngagePayload
    }
}
