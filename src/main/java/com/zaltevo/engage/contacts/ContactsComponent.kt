/*
 * Writes Engage push content into the device address book as a new local contact, and after a
 * reinstall recovers or removes the contacts written earlier. createContact checks permissions and
 * looks up each anumber among existing phone rows. Numbers that already sit on an Engage contact
 * are moved onto the new one. It then inserts the raw contact with its name, numbers, note,
 * metadata blob, organization and photo in one provider batch. The metadata is stored as a gzip
 * blob in DATA15 of a Note row. createContact spots existing Engage contacts by passing that blob
 * to ContactHelper.isEngagePayload, and onCleanInstall reads the same blob back by splitting it on
 * '#'.
 */
package com.zaltevo.engage.contacts

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.Base64
import androidx.annotation.Keep
import com.zaltevo.engage.core.component.IContactComponent
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.model.EngageContentMetadata
import com.zaltevo.engage.core.domain.model.OrphanContactContent
import com.zaltevo.engage.core.service.analytics.Event
import com.zaltevo.engage.core.service.analytics.IAnalyticsManager
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.PermissionUtil
import com.zaltevo.engage.core.util.PhoneNumberParser
import com.zaltevo.engage.core.util.exception.ExceptionUtil
import com.zaltevo.engage.core.util.log.L
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

@Keep
class ContactsComponent : IContactComponent {

    /**
     * createContact:
     * Creates a new contact from the engageContent object, holding the anumbers that are not already
     * on a contact. Anumbers found on an existing Engage contact are removed from it and put on the new contact.
     *
     * @param engageContent the item that represents all information from PN
     * @param context of this application.
     * @return the ID of the created contact (-1 if none was created) and the IDs of existing contacts left without phone numbers
     */
    @Throws(IOException::class)
    override fun createContact(context: Context, engageContent: EngageContent, analyticsManager: IAnalyticsManager): Pair<Long, List<Long>> {

        // contacts observed that should be deleted
        val contactsObservedToDelete = ArrayList<Long>() // contact IDs

        //ensure the contact is not null and at least one anumber is present
        if (engageContent.contact == null || engageContent.aNumbers.isEmpty()) {
            // Nothing is queried or written here, and the empty list tells the caller that no
            // existing contact was touched.
            L.w("EngageContent has no contact, or contact has no anumber. ignoring.")
            return Pair(-1L, contactsObservedToDelete)
        }

        // if we shouldn't be here, just exit
        val applicationContext = context.applicationContext
        // Both permissions are needed: reading for the number lookups and the HAS_PHONE_NUMBER
        // check, writing for the number removal and the insert batch.
        val canReadContacts = PermissionUtil.canReadContacts(applicationContext)
        val canWriteContacts = PermissionUtil.canWriteContacts(applicationContext)
        if (!(canReadContacts && canWriteContacts)) {
            L.w("Bundle exists but Engage does not have contact permission.")

            // This failure goes through stashImmediateEvent, as do the already-exists and success
            // outcomes, while the batch error below uses stashEvent.
            analyticsManager.stashImmediateEvent(TelemetryEvent(engageContent.metadata.tid, engageContent.metadata.ctid, Event.ContentPushMessage.ContactNotCreatedNoPermission()))

            return Pair(-1L, contactsObservedToDelete)
        }

        // The null check at the top has already returned when contact is null, so the assertion
        // holds here.
        val contact = engageContent.contact!!
        val contactName = contact.givenName
        val note = contact.note
        val varMessage = contact.varMessage
        // Parse the Image data to Base64 decode
        val imageInStringBase64 = contact.imageData.toByteArray()
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception
        // leaves this method before any provider write happens.
        val encodedImage = Base64.decode(imageInStringBase64, Base64.DEFAULT)

        // give me some ops
        val operations = arrayListOf<ContentProviderOperation>()

        // This insert must stay at index 0 of operations: every later row back-references index 0
        // for its RAW_CONTACT_ID, and applyResult[0] is read to find the new contact. Null account
        // fields make it a local contact, and disabled aggregation keeps the provider from merging
        // it into other contacts.
        operations.add(
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .withValue(ContactsContract.RawContacts.AGGREGATION_MODE,
                                ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED)
                        .build()
        )

        // Back-reference 0 fills RAW_CONTACT_ID with the ID produced by the RawContacts insert
        // when the batch runs.
        operations.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contactName)
                        .build()
        )

        // store these with which contact it exists on
        val anumbersOnContactsToDelete = ArrayList<Pair<Long, String>>() // contact ID and anumber
        // Numbers collected here become phone rows on the new contact. A number that fully matches
        // a contact with no Engage blob is added to neither list, so it is left off the new
        // contact.
        var anumbersOnContactsToKeep = ArrayList<String>()

        // We will search by each anumber in the event
        for (anumber in engageContent.aNumbers) {
            // Null entries in aNumbers are skipped and never reach the new contact.
            if (anumber == null) continue
            // numbers in contacts that look like this anumber
            val phones: ArrayList<String> = arrayListOf()

            val projection = Array(1) { ContactsContract.CommonDataKinds.Phone.NUMBER }
            // Only the last four characters drive the first, loose search. Exact matching follows
            // below.
            val similarNumber = anumber.substring(anumber.length - 4)

            // For a number ending in 1234 the pattern is %1%2%3%4. It matches any stored number
            // that ends in 4 and holds 1, 2 and 3 before it in order, whatever sits between them,
            // such as 12-34.
            val selectionArray = arrayOf("%${similarNumber.toCharArray().joinToString(separator = "%") { "$it" }}")
            ContactHelper.PHONE_CONTENT_URI.let {
                // Any exception while reading is logged and swallowed. phones then stays empty, so
                // the number is treated as not found and kept.
                val cursor = ContactHelper.queryContacts(context, it, null, projection, "${ContactsContract.CommonDataKinds.Phone.NUMBER} LIKE ? AND ${ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER} > 0", selectionArray)
                try {
                    if (cursor != null && cursor.moveToFirst()) {

                        do {
                            val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            // A missing column only logs, so that row adds nothing to phones.
                            if (columnIndex < 0) L.e("Column ${ContactsContract.CommonDataKinds.Phone.NUMBER} not found")
                            else {
                                val phone = cursor.getString(columnIndex)
                                if (!phone.isNullOrBlank()) {
                                    phones.add(phone)
                                }
                            }
                        } while (cursor.moveToNext())

                    } else {
                        L.d("Similar contact not found: Was cursor null - #rows: ${cursor == null} - ${cursor?.count}")
                    }
                } catch (e: Exception) {
                    L.e("Unable to check if contact exists", e)
                } finally {
                    cursor?.close()
                }
            }


            // If we found similar numbers from the starting point of last 4 digits
            // Check the aNumber against all of the found contacts for a complete match

            if (phones.isNotEmpty()) {

                val fullyMatchedPhones = ArrayList<String>()
                phones.forEach {
                    // The LIKE search also returns loose hits, so each candidate is confirmed with
                    // PhoneNumberParser.isNumberFullMatch before it counts.
                    if (PhoneNumberParser.isNumberFullMatch(context, it, anumber)) {
                        fullyMatchedPhones.add(it)
                    }
                }

                if (fullyMatchedPhones.isNotEmpty()) {

                    // At least one number in the list of contacts is a PERFECT match. Don't add it. Keep it. Ignore it.

                    fullyMatchedPhones.forEach {

                        if (PhoneNumberParser.isNumberFullMatch(context, it, anumber)) {
                            L.i("Contact already exists for this anumber.")
                            val existingPhone = it

                            // find the contact with this number that carries Engage metadata
                            var existingIdb = -1L
                            // Finds the contacts that hold existingPhone. Each returned _ID is
                            // then checked for a DATA15 blob that ContactHelper.isEngagePayload
                            // accepts.
                            val lookupCursor = ContactHelper.queryContacts(context, ContactsContract.PhoneLookup.CONTENT_FILTER_URI, existingPhone,
                                    arrayOf(ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup._ID), null, null)
                            if (lookupCursor != null) {
                                try {
                                    val idColumnIndex = lookupCursor.getColumnIndex(ContactsContract.PhoneLookup._ID)
                                    if (idColumnIndex < 0) throw Exception("Column ${ContactsContract.PhoneLookup._ID} no found")
                                    lookup@ while (lookupCursor.moveToNext()) {
                                        val candidateId = lookupCursor.getLong(idColumnIndex)
                                        // When this query returns null, `?: continue` moves on to
                                        // the next candidate ID.
                                        val dataCursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI,
                                                arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DATA15),
                                                "${ContactsContract.Data.CONTACT_ID} =? AND ${ContactsContract.Data.DATA15} NOT NULL",
                                                arrayOf(candidateId.toString()), null) ?: continue
                                        try {
                                            val dataColumnIndex = dataCursor.getColumnIndex(ContactsContract.Data.DATA15)
                                            if (dataColumnIndex < 0) throw Exception("Column ${ContactsContract.Data.DATA15} no found")
                                            while (dataCursor.moveToNext()) {
                                                if (ContactHelper.isEngagePayload(dataCursor.getBlob(dataColumnIndex))) {
                                                    existingIdb = candidateId
                                                    // The search stops at the first candidate with an
                                                    // Engage blob. If several Engage contacts share the
                                                    // number, only that first one loses it.
                                                    break@lookup
                                                }
                                            }
                                        } catch (e: Exception) {
                                            L.e("Couldn't check if contact is engage contact: ${e.message}")
                                        } finally {
                                            dataCursor.close()
                                        }
                                    }
                                } catch (e: Exception) {
                                    L.e("Unable to check if contact exists", e)
                                } finally {
                                    lookupCursor.close()
                                }
                            }

                            // existingIdb stays -1 when no candidate had an Engage blob or the
                            // lookup failed. In that case the number is neither moved nor added.
                            if (existingIdb > -1L) {
                                L.i("And the existing contact is an Engage contact")
                                anumbersOnContactsToDelete.add(Pair(existingIdb, existingPhone))
                            } else {
                                L.d("But it's not engage contact")
                            }
                        } else {
                            L.d("Similar contact wasn't a full match")
                            anumbersOnContactsToKeep.add(anumber)
                        }
                    }
                } else {
                    L.d("No full match found in similar numbers")
                    anumbersOnContactsToKeep.add(anumber)
                }
            } else {
                L.d("No similar contacts found for this number")
                anumbersOnContactsToKeep.add(anumber)
            }
        }

        // Group anumbersToDelete by Contact ID

        val anumbersToDeleteByContact = anumbersOnContactsToDelete.groupBy { it.first }.mapValues { entries -> entries.value.map { (_, value) -> value } }
        // groupBy collects the numbers per existing contact. For example, [(7,"A"), (7,"B"),
        // (9,"C")] becomes {7: [A, B], 9: [C]}, so each contact is handled once with all its
        // numbers.
        anumbersToDeleteByContact.forEach {

            // Remove these anumbers from the existing Engage contact; they go on the new contact instead.
            // The "idb" is the contact ID of the existing Engage contact.
            val idb = it.key
            val phones = it.value

            // The removal happens right away, outside the batch. If applyBatch fails later, these
            // numbers stay removed from the old contact and are on no contact.
            ContactHelper.deletePhoneNumbers(context, idb, phones)
            // Moved numbers join the kept list. So whenever any number was moved, the kept list is
            // non-empty and the contact is created.
            anumbersOnContactsToKeep.addAll(phones)

            // an existing contact left without phone numbers is reported for deletion
            var noNumberContact = false
            // Reads HAS_PHONE_NUMBER after the removal, so the flag reflects what is left on
            // contact idb.
            val contactCursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI,
                    arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.Contacts.HAS_PHONE_NUMBER),
                    "${ContactsContract.Data.CONTACT_ID} =?", arrayOf(idb.toString()), null)
            if (contactCursor != null) {
                try {
                    if (contactCursor.moveToFirst()) {
                        val columnIndex = contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                        if (columnIndex < 0) throw Exception("Column ${ContactsContract.Contacts.HAS_PHONE_NUMBER} no found")
                        // A value of 0 marks the contact as empty. When the query finds no row or
                        // fails, noNumberContact stays false and the contact is not reported.
                        noNumberContact = contactCursor.getInt(columnIndex) == 0
                    }
                } catch (e: Exception) {
                    L.e("Unable to check if contact exists", e)
                } finally {
                    contactCursor.close()
                }
            }

            if (noNumberContact) {
                // Such contacts are only reported in the returned pair, not deleted here; the
                // caller decides what to do with them.
                contactsObservedToDelete.add(idb)
            }

        }

        // Add the kept anumbers as mobile numbers
        anumbersOnContactsToKeep.forEach {
            // Each kept number becomes its own TYPE_MOBILE phone row on the new raw contact.
            // Duplicates in aNumbers give duplicate rows.
            operations.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                    0)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, it)
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .build()
            )
        }

        // The list is empty only when no number was kept and none was moved, for instance when
        // every anumber fully matched a contact without an Engage blob. The rows built so far are
        // discarded.
        if (anumbersOnContactsToKeep.isEmpty()) {
            L.i("Unable to create contact. reason: contact already exists for all anumbers in bundle")

            analyticsManager.stashImmediateEvent(TelemetryEvent(engageContent.metadata.tid, engageContent.metadata.ctid, Event.ContentPushMessage.ContactNotCreatedAlreadyExists()))

            return Pair(-1L, contactsObservedToDelete)
        }

        // The visible note text goes in its own Note row. The metadata blob below is a second,
        // separate Note row.
        operations.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID,
                                0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Note.NOTE, note)
                        .build()
        )

        //Encode the metadata for storage
        val (tid, ctid, isc, iscId, exp, isTestMode, nbf) = engageContent.metadata
        // The fields sit at tokens 0 to 8 when split on '#': "Engage", package name, tid, ctid,
        // isc, iscId, exp, test flag ("1" or "0") and nbf. onCleanInstall reads them back by these
        // same positions.
        val encodedMetadata = "Engage#${context.packageName}#$tid#$ctid#$isc#$iscId#$exp#${if (isTestMode) "1" else "0"}#$nbf"

        // Compress (zip) the data to be set as part of the engage-owned content
        val stream = ByteArrayOutputStream()
        // use closes the writer and with it the GZIP stream, which writes the gzip trailer.
        // stream.toByteArray() is only complete after that close.
        GZIPOutputStream(stream).bufferedWriter().use { it.write(encodedMetadata) }
        val zippedMetadata = stream.toByteArray()

        // DATA15 holds the compressed metadata bytes. A non-null DATA15 is what onCleanInstall and
        // the existing-contact lookup search for.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID,
                        0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE )
                .withValue(ContactsContract.Data.DATA15, zippedMetadata)
                .build()
        )

        // varMessage is stored as the organization company with TYPE_CUSTOM.
        operations.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
                                0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, varMessage)

                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Organization.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_CUSTOM)
                        .build()
        )

        // The photo row stores the bytes decoded from imageData.
        operations.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
                                0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, encodedImage)
                        .build()
        )

        return try {
            // applyBatch sends every insert in a single call, and the results come back in the
            // same order as operations.
            val applyResult = context.applicationContext.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)

            // We're here, it was successful
            analyticsManager.stashImmediateEvent(TelemetryEvent(engageContent.metadata.tid, engageContent.metadata.ctid, Event.ContentPushMessage.ContactCreatedOk()))

            L.i("Contact created")
            // Result 0 is the RawContacts insert. Its URI yields the raw contact ID, which
            // findContactIdByRawId turns into the contact ID returned to the caller.
            val createdContact = applyResult[0].uri!!
            Pair(ContactHelper.findContactIdByRawId(context, ContentUris.parseId(createdContact)),
                    contactsObservedToDelete)
        } catch (e: Exception) {
            L.e("Unable to create contact", e)
            // The error is stashed with the exception text. contactsObservedToDelete is still
            // returned, since the number removals above already took effect.
            analyticsManager.stashEvent(TelemetryEvent(engageContent.metadata.tid, engageContent.metadata.ctid, Event.Exception.ContentPushContactNotCreatedDueToError(), ExceptionUtil.convertExceptionToString(e)))
            Pair(-1L, contactsObservedToDelete)
        }
    }

    /**
     * deleteContact:
     * Deletes the contact with the given ID.
     *
     * @param context application context
     * @param contactId the ID of the contact to be deleted
     */
    override fun deleteContact(context: Context, contactId: Long): Boolean {
        // Returns whatever ContactHelper.deleteContact reports for contactId.
        return ContactHelper.deleteContact(context, contactId)
    }

    /**
     * Looks up the raw contacts that belong to contactId. Phone.CONTACT_ID names the contact_id
     * column, which RawContacts also has. Only the first row's _ID is returned, and -1 means no
     * row was found or the column was missing.
     */
    override fun getRawContactId(contactId: Long, context: Context): Long {
        val uri = ContactsContract.RawContacts.CONTENT_URI
        val projection = arrayOf(ContactsContract.RawContacts._ID)
        val selection = "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?"
        val selectionArgs = arrayOf("$contactId")

        val cursor = context.contentResolver.query(
                uri, projection, selection, selectionArgs, null
        )

        // Every return path closes the cursor itself, because no try/finally surrounds these
        // reads.
        if (cursor != null && cursor.moveToFirst()) {
            val columnIndex = cursor.getColumnIndex(ContactsContract.RawContacts._ID)
            if (columnIndex < 0) L.e("Column ${ContactsContract.RawContacts._ID} not found")
            else {
                val rawContactId = cursor.getLong(columnIndex)
                cursor.close()
                return rawContactId
            }
            cursor.close()
        } else {
            cursor?.close()
        }

        return -1L
    }

    /**
     * onCleanInstall:
     * read all stored Engage data from previous installations.
     * Contacts whose content has expired are deleted, the others are returned.
     *
     * @param context for this application.
     * @return list of OrphanContactContent
     */
    override fun onCleanInstall(context: Context): List<OrphanContactContent> {
        val result = mutableListOf<OrphanContactContent>()
        val contactsToDelete = ArrayList<Long>() // contact IDs

        val projection = arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DATA15,
                ContactsContract.Contacts.DISPLAY_NAME)

        // Scans every Data row whose DATA15 is set, across all contacts. Rows that are not Engage
        // blobs are filtered out later by the token check.
        val cursor = context.contentResolver.query(ContactsContract.Data.CONTENT_URI,
                projection, "${ContactsContract.Data.DATA15} IS NOT NULL", null, null)

        if (cursor != null) {
            while (cursor.moveToNext()) {

                // The column indexes are checked on every row. A missing column breaks out of the
                // scan, but contacts already marked as expired are still deleted below.
                val columnIndexContactId = cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                if (columnIndexContactId < 0) {
                    L.e("Column ${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} not found")
                    break
                }
                val columnIndexRawContactId = cursor.getColumnIndex(
                        ContactsContract.Data.DATA15)
                if (columnIndexRawContactId < 0) {
                    L.e("Column ${ContactsContract.Data.DATA15} not found")
                    break
                }
                val columnIndexDisplayName = cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME)

                if (columnIndexDisplayName < 0) {
                    L.e("Column ${ContactsContract.Contacts.DISPLAY_NAME} not found")
                    break
                }

                val contactId = cursor.getLong(columnIndexContactId)
                val engageData = cursor.getBlob(columnIndexRawContactId)
                val displayName = cursor.getString(columnIndexDisplayName)

                // Rows with an empty blob are ignored entirely.
                if (engageData != null && engageData.isNotEmpty()) {
                    val metaDataAndExpiration = try {
                        val zippedMetadata = ContactHelper.decompressGzip(engageData)
                        // is the metadata a good match?
                        val tokens = zippedMetadata.split("#")

                        // This log already reads tokens 6 and 8. A blob that fails to decompress
                        // or splits into fewer than nine tokens throws here, and the catch below
                        // turns that into null.
                        L.v("exp: ${tokens[6]} , nbf: ${tokens[8]} , now: ${System.currentTimeMillis()}")

                        // only metadata written by Engage
                        if (tokens[0] != "Engage")  {
                            null
                        } else {
                            val tid = tokens[2]
                            val ctid = tokens[3]
                            val isc = tokens[4]
                            val iscId = tokens[5]
                            val exp = tokens[6].toLong()
                            val isTestMode = tokens[7] == "1"
                            val nbf = tokens[8].toLong()

                            val metadata = EngageContentMetadata(tid, ctid, isc, iscId, exp, isTestMode, nbf)
                            // exp is compared with System.currentTimeMillis(), so it is treated as
                            // epoch milliseconds. For example, with exp 1000 and any current time
                            // after that, the content counts as expired.
                            val isContentExpired = tokens[6].toLong() < (System.currentTimeMillis())
                            L.d("isContentExpired = $isContentExpired")
                            Pair(metadata, isContentExpired)
                        }
                    } catch (e : Exception) {
                        // Decompression, index and number-format failures all skip the row rather
                        // than end the scan.
                        null
                    }

                    metaDataAndExpiration?.let {

                        // Only unexpired content produces an OrphanContactContent. Expired
                        // contacts are collected in contactsToDelete instead.
                        if (!it.second) {

                            // A missing display name is only logged. The null or empty value is
                            // still passed on in the result.
                            if (displayName.isNullOrEmpty()) {
                                L.v("displayName value is not found")
                            }

                            val anumbersOnContact = arrayListOf<String>()

                            val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
                            val phoneCursor = context.contentResolver.query(
                                    Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                                    arrayOf(ContactsContract.Data._ID, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME),
                                    "${ContactsContract.Data.MIMETYPE}=?",
                                    arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
                                    null)

                            // The takeIf with moveToFirst leaves the cursor on its first row,
                            // which the single-row branch reads directly.
                            phoneCursor?.takeIf { it.moveToFirst() }?.let { cursor ->
                                if (cursor.count != 0) {

                                    if (cursor.count == 1) {

                                        val columnIndex = cursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER)
                                        if (columnIndex < 0) {
                                            L.e("Column ${ContactsContract.CommonDataKinds.Phone.NUMBER} no found")
                                        } else {
                                            cursor.getString(columnIndex)?.let { anumber -> anumbersOnContact.add(anumber) }
                                        }

                                    } else {

                                        // Resets to before the first row, so the moveToNext loop
                                        // below starts at row 0 instead of skipping it.
                                        cursor.moveToPosition(-1)

                                        val columIndex = cursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER)
                                        if (columIndex < 0) {
                                            L.e("Column ${ContactsContract.CommonDataKinds.Phone.NUMBER} no found")
                                        } else {
                                            while (cursor.moveToNext()) {
                                                anumbersOnContact.add(cursor.getString(columIndex))
                                            }
                                        }
                                    }
                                }
                            }
                            // The phone cursor is closed here whether or not it returned rows.
                            phoneCursor?.close()

                            // Carries the parsed metadata, display name, collected numbers and the
                            // contact ID, so the caller can link the content back to this contact.
                            result.add(OrphanContactContent(it.first, displayName, anumbersOnContact, contactId))
                        } else {
                            contactsToDelete.add(contactId)
                        }
                    }
                }
            }

            // Deletion waits until the scan cursor is closed, so contacts are not removed while
            // their Data rows are still being read.
            cursor.close()
            contactsToDelete.forEach {
                ContactHelper.deleteContact(context, it)
            }

        } else {
            // With no cursor nothing is deleted, and an empty list is returned.
            L.d("Cursor is null, can't read BLOB")
        }

        // Holds one entry per qualifying DATA15 row, so a contact with several Engage blobs can
        // appear more than once.
        return result
    }
}
