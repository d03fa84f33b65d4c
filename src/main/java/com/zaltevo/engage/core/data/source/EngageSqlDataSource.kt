/*
 * Keeps the Engage content, number mappings, registration records, retry records and telemetry
 * backup in one local SQLite database behind the EngageDataStore interface. The constructor opens
 * the database through DbOpenHelper, which creates or upgrades the schema, and then turns on
 * foreign keys so that deleting a CydMetadata row cascades to its ANumberMappings and CydContent
 * rows. Content flows in as metadata first (isContentValid), then content rows (scheduleContent)
 * and number mappings (saveCommands), and comes back out by number through findContent. The query
 * and write methods call checkOpen before using the shared database field, and most of them read
 * cursor columns by position.
 */
package com.zaltevo.engage.core.data.source

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.WorkerThread
import com.zaltevo.engage.core.data.EngageDataStore
import com.zaltevo.engage.core.domain.model.ContactIdAndTid
import com.zaltevo.engage.core.domain.model.CvidAndTid
import com.zaltevo.engage.core.domain.model.EngageContent
import com.zaltevo.engage.core.domain.model.EngageContentMetadata
import com.zaltevo.engage.core.domain.model.PushMessage
import com.zaltevo.engage.core.domain.model.RegisteredNumber
import com.zaltevo.engage.core.service.analytics.TelemetryEvent
import com.zaltevo.engage.core.util.exception.EngageInternalException
import com.zaltevo.engage.core.util.log.L
import com.google.gson.Gson
import org.json.JSONObject
import java.util.concurrent.locks.ReentrantLock

/**
 * Opens the database as soon as it is constructed, so construct it off the main thread: getting
 * the writable database can run onCreate or onUpgrade.
 */
class EngageSqlDataSource(context: Context) : EngageDataStore {

    private val lock: ReentrantLock = ReentrantLock()

    /**
     * Property initializers run before the init block, so this is already open when configure is
     * applied below.
     */
    @JvmField
    var database: SQLiteDatabase? = DbSetup.DbOpenHelper(context).writableDatabase

    /**
     * Foreign keys are enabled on this connection right after opening; without this the ON DELETE
     * CASCADE clauses in the schema would not fire and deleteContents would leave orphaned mapping
     * and content rows behind.
     */
    init {
        database?.let { configure(it) }
    }

    companion object DbSetup {

        /**
         * The instance of the [EngageDataStore].
         */
        @JvmField
        var instance: EngageDataStore? = null

        /**
         * Configures an already-opened SQLiteDatabase instance.
         * @param database - the raw sqlite database instance
         */
        private fun configure(database: SQLiteDatabase) {
            // SQLite starts each connection with foreign key enforcement off, so this must run on
            // every newly opened database.
            database.setForeignKeyConstraintsEnabled(true)
        }

        /**
         * Version 7 of the "cyd_content" database. onCreate builds the version-7 schema directly,
         * while onUpgrade brings older files forward step by step, so a schema change has to be
         * added to both and the version number raised.
         */
        class DbOpenHelper(val context: Context) :
            SQLiteOpenHelper(context, "cyd_content", null, 7) {

            /**
             * Runs only for a fresh install; the statements here must match the end result of
             * every onUpgrade step.
             */
            override fun onCreate(db: SQLiteDatabase) {
                db.compileStatement("CREATE TABLE CydMetadata(tid TEXT NOT NULL, ctid TEXT, cvid TEXT PRIMARY KEY, spid TEXT NOT NULL, exp INTEGER NOT NULL, keep INTEGER NOT NULL, nbf INTEGER NOT NULL DEFAULT 0)").execute()
                db.compileStatement("CREATE INDEX CydMetadata_cvid ON CydMetadata(cvid)").execute()

                // metadataId holds a CydMetadata cvid, not a row id, so mappings and content join
                // to metadata by cvid.
                db.compileStatement("CREATE TABLE ANumberMappings(id INTEGER PRIMARY KEY, metadataId TEXT REFERENCES CydMetadata(cvid) ON DELETE CASCADE, aNumber TEXT NOT NULL)").execute()
                db.compileStatement("CREATE INDEX ANumberMappings_aNumber ON ANumberMappings(aNumber)").execute()

                // contactId defaults to 0, so rows written before version 3 read back as contact
                // 0.
                db.compileStatement("CREATE TABLE CydContent(id INTEGER PRIMARY KEY, metadataId TEXT REFERENCES CydMetadata(cvid) ON DELETE CASCADE, variables TEXT NOT NULL, content TEXT NOT NULL, contactId INTEGER NOT NULL DEFAULT 0)").execute()

                // firedAt is the primary key, so at most one backed-up event is stored per
                // timestamp.
                db.compileStatement("CREATE TABLE AnalyticsBackup(firedAt INTEGER PRIMARY KEY, eventBody TEXT NOT NULL)").execute()

                db.compileStatement("CREATE TABLE RegistrationStatus(number TEXT PRIMARY KEY, bearer TEXT, info TEXT)").execute()

                // No column here has a key or constraint, and getRegistrationState reads these
                // columns by position in exactly this order.
                db.compileStatement("CREATE TABLE ContentRetryQueue(type TEXT, jwt TEXT, getUrl TEXT, doneUrl TEXT, callingNumber TEXT, id TEXT, cid TEXT, cvid TEXT, spid TEXT, keep INTEGER, nbf INTEGER, exp INTEGER, variables TEXT, version INTEGER)").execute()
            }

            /**
             * Each step runs when the stored version is older than its target, so steps run
             * cumulatively: a file at version 3 runs the 4, 5, 6 and 7 blocks in that order.
             */
            @Suppress("NestedBlockDepth")
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                println("old version: $oldVersion")
                println("new version: $newVersion")

                // Existing metadata rows get nbf = 0 through the column default.
                if (oldVersion < 2) {
                    db.compileStatement("ALTER TABLE CydMetadata ADD nbf INTEGER NOT NULL DEFAULT 0").execute()
                }

                if (oldVersion < 3) {
                    db.compileStatement("ALTER TABLE CydContent ADD contactId INTEGER NOT NULL DEFAULT 0").execute()
                }

                // Rebuilds the two child tables first, while the old CydMetadata still has the id
                // column their copy queries join on, and only then rebuilds CydMetadata. The inner
                // joins drop mapping and content rows that have no matching metadata row. Each
                // child's metadataId becomes the parent's cvid, matching the new REFERENCES
                // clause.
                if (oldVersion < 4) {
                    // Create a temporary table
                    db.compileStatement("CREATE TABLE ANumberMappingsTemp(id INTEGER PRIMARY KEY, metadataId TEXT REFERENCES CydMetadata(cvid) ON DELETE CASCADE, aNumber TEXT NOT NULL)").execute()

                    // Copy old data to temp table
                    db.compileStatement("INSERT INTO ANumberMappingsTemp (id, metadataId, aNumber) SELECT mapping.id, meta.cvid, mapping.aNumber FROM ANumberMappings mapping INNER JOIN CydMetadata meta WHERE mapping.metadataId = meta.id").execute()

                    // Delete old table
                    db.compileStatement("DROP TABLE ANumberMappings").execute()

                    // Rename temp table
                    db.compileStatement("ALTER TABLE ANumberMappingsTemp RENAME TO ANumberMappings").execute()

                    // Rebuild index
                    db.compileStatement("CREATE INDEX ANumberMappings_aNumber ON ANumberMappings(aNumber)").execute()

                    // Create a temporary table
                    db.compileStatement("CREATE TABLE CydContentTemp(id INTEGER PRIMARY KEY, metadataId TEXT REFERENCES CydMetadata(cvid) ON DELETE CASCADE, variables TEXT NOT NULL, content TEXT NOT NULL, contactId INTEGER NOT NULL DEFAULT 0)").execute()

                    // Copy old data to temp table
                    db.compileStatement("INSERT INTO CydContentTemp (id, metadataId, variables, content, contactId) SELECT con.id, meta.cvid, variables, content, contactId FROM CydContent con INNER JOIN CydMetadata meta WHERE con.metadataId = meta.id").execute()

                    // Delete old table
                    db.compileStatement("DROP TABLE CydContent").execute()

                    // Rename temp table
                    db.compileStatement("ALTER TABLE CydContentTemp RENAME TO CydContent").execute()

                    // Create a temporary table
                    db.compileStatement("CREATE TABLE CydMetadataTemp(tid TEXT NOT NULL, ctid TEXT, cvid TEXT PRIMARY KEY, spid TEXT NOT NULL, exp INTEGER NOT NULL, keep INTEGER NOT NULL, nbf INTEGER NOT NULL DEFAULT 0)").execute()

                    // Copy old data to temp table
                    db.compileStatement("INSERT INTO CydMetadataTemp (tid, ctid, cvid, spid, exp, keep, nbf) SELECT tid, ctid, cvid, spid, exp, keep, nbf FROM CydMetadata").execute()

                    // Delete old table
                    db.compileStatement("DROP TABLE CydMetadata").execute()

                    // Rename temp table
                    db.compileStatement("ALTER TABLE CydMetadataTemp RENAME TO CydMetadata").execute()

                    // Rebuild index
                    db.compileStatement("CREATE INDEX CydMetadata_cvid ON CydMetadata(cvid)").execute()
                }

                // Same definition as in onCreate.
                if (oldVersion < 5) {
                    db.compileStatement("CREATE TABLE AnalyticsBackup(firedAt INTEGER PRIMARY KEY, eventBody TEXT NOT NULL)").execute()
                }

                // Also moves any registration kept in shared preferences into the new table under
                // a placeholder number.
                if (oldVersion < 6) {
                    db.compileStatement("CREATE TABLE RegistrationStatus(number TEXT PRIMARY KEY, bearer TEXT, info TEXT)").execute()

                    // Carry the bearer stored by the previous version over as an unknown number
                    val previousBearer = context.applicationContext.getSharedPreferences("cyd_storage", Context.MODE_PRIVATE).getString("cyd_storage_apiKey", "") ?: ""

                    // An absent or empty key both end up as "", meaning nothing to carry over.
                    if (previousBearer.isEmpty()) {
                        L.d("Upgraded but no registration found in previous version")
                    } else {
                        L.d("Registering current device as an unknown number")
                        // "info" is stored as an empty string rather than null.
                        val value = ContentValues().apply {
                            put("number", "UNKNOWN_REGISTERED_NUMBER")
                            put("bearer", previousBearer)
                            put("info", "")
                        }

                        // CONFLICT_IGNORE returns -1 when a row with this number already exists,
                        // and the update then overwrites it, giving insert-or-replace behaviour.
                        if (db.insertWithOnConflict("RegistrationStatus", null, value, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
                            db.update("RegistrationStatus", value, "number = ?", arrayOf("UNKNOWN_REGISTERED_NUMBER"))
                        }
                    }
                }

                // Same definition as in onCreate.
                if (oldVersion < 7) {
                    db.compileStatement("CREATE TABLE ContentRetryQueue(type TEXT, jwt TEXT, getUrl TEXT, doneUrl TEXT, callingNumber TEXT, id TEXT, cid TEXT, cvid TEXT, spid TEXT, keep INTEGER, nbf INTEGER, exp INTEGER, variables TEXT, version INTEGER)").execute()
                }
            }
        }
    }

    /**
     * Returns cvid and tid of every metadata row whose exp is at or before the current time in
     * milliseconds; e.g. with now = 5000, a row with exp 4000 is returned and one with exp 6000 is
     * not.
     */
    @WorkerThread
    override fun getAllContents(): List<CvidAndTid> {
        return queryMetadata("CydMetadata.exp <= ${System.currentTimeMillis()}", null)
    }

    /**
     * Returns metadata rows that no ANumberMappings row references, i.e. content with no number
     * mapped to it yet.
     */
    @WorkerThread
    override fun getPendingContents(): List<CvidAndTid> {
        return queryMetadata("NOT EXISTS (SELECT 1 FROM ANumberMappings WHERE ANumberMappings.metadataId = CydMetadata.cvid)", null)
    }

    /**
     * The metadata row for this cvid must already exist (see isContentValid): with foreign keys
     * on, the insert fails and this throws. The null id lets SQLite assign the row id.
     */
    @WorkerThread
    override fun scheduleContent(engageContent: EngageContent, contactId: Long) {
        checkOpen()
        val value = ContentValues().apply {
            putNull("id")
            put("metadataId", engageContent.metadata.cvid)
            put("variables", engageContent.variables.toString())
            put("content", engageContent.content.toString())
            put("contactId", contactId)
        }

        // insert returns -1 on failure rather than throwing.
        if (database!!.insert("CydContent", null, value) < 0) {
            throw EngageInternalException("Inserting a content record failed.")
        }
    }

    /**
     * Returns every number mapped to this cvid. Database errors are logged and the numbers read so
     * far are returned, so an empty list can mean either no mappings or a failure.
     */
    @WorkerThread
    override fun getCommandsFor(cvid: String): List<String> {
        checkOpen()
        val aNumbers: MutableList<String> = mutableListOf()
        var cursor: Cursor? = null

        try {
            cursor = database!!.query(
                "ANumberMappings",
                arrayOf("aNumber"),
                "metadataId = ?",
                arrayOf(cvid),
                null,
                null,
                null
            )

            while (cursor.moveToNext()) {
                val response = cursor.getString(0)
                aNumbers += response
            }
        } catch (e: Throwable) {
            L.e("database error", e)
        } finally {
            cursor?.close()
        }

        return aNumbers
    }

    /**
     * Empties ContentRetryQueue only; the other tables are left as they are.
     */
    @WorkerThread
    override fun clearAll() {
        checkOpen()
        database!!.delete("ContentRetryQueue", null, null)
    }


    /**
     * Reads the oldest ContentRetryQueue row (lowest ROWID) and maps it onto a RichPushMessage.
     * Returns null when the queue is empty and throws when the stored variables are not valid
     * JSON.
     */
    @WorkerThread
    override fun getRegistrationState(): PushMessage.RichPushMessage? {
        checkOpen()
        var message: PushMessage.RichPushMessage? = null

        var cursor: Cursor? = null
        try {
            cursor = database!!.query(
                "ContentRetryQueue",
                null,
                null,
                null,
                null,
                null,
                "ROWID ASC",
                "1"
            )

            if (cursor.count > 1) {
                throw EngageInternalException("Selected more than one content record.")
            }

            // Columns come back in table order (type, jwt, getUrl, doneUrl, callingNumber, id,
            // cid, cvid, spid, keep, nbf, exp, variables, version), so adding or reordering
            // columns in ContentRetryQueue shifts every index read here.
            if (cursor.moveToNext()) {
                val type = cursor.getString(0)
                val title = cursor.getString(1)
                val body = cursor.getString(2)
                val imageUrl = cursor.getString(3)
                val actionUrl = cursor.getString(4)
                val channel = cursor.getString(5)
                val sound = cursor.getString(6)
                val category = cursor.getString(7)
                val tag = cursor.getString(8)
                // Column 9 is keep; any positive value becomes true.
                val silent = cursor.getInt(9) > 0
                val sentAt = cursor.getLong(10)
                val expiresAt = cursor.getLong(11)
                // Column 12 is variables, written by saveRegistrationState from the payload's
                // toString.
                val payload = try {
                    JSONObject(cursor.getString(12))
                } catch (t: Throwable) {
                    throw EngageInternalException("Unable to parse variables as json.")
                }
                val priority = cursor.getInt(13)

                message = PushMessage.RichPushMessage(type, title, body, imageUrl, actionUrl,
                    channel, sound, category, tag, silent, sentAt, expiresAt, payload, priority)
            }
        } finally {
            cursor?.close()
        }

        return message
    }

    /**
     * For each cvid, returns one ContactIdAndTid per content row joined to that metadata; a cvid
     * with no content rows adds nothing, and a cvid with two content rows adds two entries.
     */
    @WorkerThread
    override fun findContentsByIds(ids: List<String>): List<ContactIdAndTid> {
        checkOpen()
        val result: MutableList<ContactIdAndTid> = mutableListOf()

        // Runs one query per id, so the cost grows with the list length.
        for (cvid in ids) {
            val cursor = database!!.query(
                "CydContent, CydMetadata",
                arrayOf("CydMetadata.tid", "CydContent.contactId"),
                "CydMetadata.cvid = CydContent.metadataId AND CydMetadata.cvid = ?",
                arrayOf(cvid),
                null,
                null,
                null
            )

            while (cursor.moveToNext()) {
                val tid = cursor.getString(0)
                val contactId = cursor.getLong(1)
                result += ContactIdAndTid(contactId, tid)
            }

            cursor.close()
        }

        return result
    }

    /**
     * Appends a retry record built from the message. Field names do not line up one to one
     * (message.silent goes into keep, iat into nbf, displayName into spid), and
     * getRegistrationState reads them back in column order.
     */
    @WorkerThread
    override fun saveRegistrationState(message: PushMessage.RichPushMessage) {
        checkOpen()
        val value = ContentValues().apply {
            put("type", message.messageId)
            put("jwt", message.jwt)
            put("getUrl", message.getUrl)
            put("doneUrl", message.doneUrl)
            put("callingNumber", message.phoneNumber)
            put("id", message.tid)
            put("cid", message.ctid)
            put("cvid", message.cvid)
            put("spid", message.displayName)
            put("keep", message.silent)
            put("nbf", message.iat)
            put("exp", message.exp)
            put("variables", message.payload.toString())
            put("version", message.version)
        }

        // A negative row id is treated as failure and raised as an exception.
        val recordId = database!!.insertWithOnConflict("ContentRetryQueue", null, value, SQLiteDatabase.CONFLICT_IGNORE)
        L.v("Retry Record ID: $recordId")
        if (recordId < 0) {
            throw EngageInternalException("Inserting an event record failed.")
        }
    }

    /**
     * Inserts the metadata and returns true only when a new row was written. Because cvid is the
     * primary key, a second call with the same cvid is ignored and returns false, so a true result
     * means this cvid was not stored before.
     */
    @WorkerThread
    override fun isContentValid(engageMetadata: EngageContentMetadata): Boolean {
        checkOpen()
        val value = ContentValues().apply {
            put("tid", engageMetadata.tid)
            put("ctid", engageMetadata.ctid)
            put("cvid", engageMetadata.cvid)
            put("spid", engageMetadata.spid)
            put("exp", engageMetadata.exp)
            put("keep", if (engageMetadata.keep) 1 else 0)
            put("nbf", engageMetadata.nbf)
        }

        // keep is stored as 1 or 0 above; findContent reads it back by comparing with 1.
        return database!!.insertWithOnConflict("CydMetadata", null, value, SQLiteDatabase.CONFLICT_IGNORE) != -1L
    }

    /**
     * Returns every RegistrationStatus row, reading columns by name. An error is logged and the
     * rows read before it are still returned.
     */
    @SuppressLint("Range")
    @WorkerThread
    override fun getOrphanContacts(): List<RegisteredNumber> {
        checkOpen()
        val result: MutableList<RegisteredNumber> = mutableListOf()
        var cursor: Cursor? = null

        try {
            cursor = database!!.query(
                "RegistrationStatus",
                null,
                null,
                null,
                null,
                null,
                null
            )

            // info is read as nullable, since the column allows null.
            while (cursor.moveToNext()) {
                val number: String = cursor.getString(cursor.getColumnIndex("number"))
                val bearer: String = cursor.getString(cursor.getColumnIndex("bearer"))
                val info: String? = cursor.getString(cursor.getColumnIndex("info"))
                val numberState = RegisteredNumber(number, bearer, info)

                result += numberState
            }
        } catch (t: Throwable) {
            L.e(t.message ?: "error when getting list of registration statuses")
        } finally {
            cursor?.close()
        }

        return result
    }

    /**
     * Finds content rows with this contactId and deletes the metadata of the first match, which
     * cascades to its content and number mappings. Other matching rows are left; with no match
     * nothing is deleted.
     */
    @WorkerThread
    override fun deleteOlderThan(contactId: Long) {
        checkOpen()

        var cursor: Cursor? = null

        try {
            cursor = database!!.query(
                "CydContent",
                arrayOf("metadataId"),
                "contactId = ?",
                arrayOf("$contactId"),
                null,
                null,
                null
            )

            L.d("deleteMetadataByContactId #count = ${cursor.count}")

            // deleteContents deletes by cvid, so every content row under that cvid goes, not just
            // the matched one.
            if (cursor.moveToNext()) {
                deleteContents(listOf(cursor.getString(0)))
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * Passes the content's cvid and numbers to saveCommands, so each listed number is remapped to
     * this content.
     */
    @WorkerThread
    override fun removeContent(engageContent: EngageContent) {
        saveCommands(
            engageContent.metadata.cvid,
            engageContent.aNumbers.toList()
        )
    }

    /**
     * Deletes the registration row whose number matches exactly; an unknown number deletes
     * nothing.
     */
    @WorkerThread
    override fun removeContentById(number: String) {
        checkOpen()
        database!!.delete(
            "RegistrationStatus",
            "number = ?",
            arrayOf(number)
        )
    }

    /**
     * Returns the stored telemetry event bodies (the JSON written by saveTelemetry) from
     * AnalyticsBackup, in the order SQLite returns them.
     */
    @WorkerThread
    override fun getContentIds(): List<String> {
        checkOpen()
        val ids = mutableListOf<String>()
        var cursor: Cursor? = null

        try {
            cursor = database!!.query(
                "AnalyticsBackup",
                arrayOf("eventBody"),
                null,
                null,
                null,
                null,
                null
            )

            while (cursor.moveToNext()) {
                val response = cursor.getString(0)
                ids.add(response)
            }
        } finally {
            cursor?.close()
        }

        return ids
    }

    /**
     * Insert-or-update keyed on number: a new number inserts a row, an existing one has bearer and
     * info overwritten.
     */
    @WorkerThread
    override fun upsertRegistrationStatus(status: RegisteredNumber) {
        checkOpen()

        val value = ContentValues().apply {
            put("number", status.number)
            put("bearer", status.bearer)
            put("info", status.extraMetadata)
        }

        // -1 means the number already exists (or the insert failed), so fall back to an update of
        // that row.
        if (database!!.insertWithOnConflict("RegistrationStatus", null, value, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
            database!!.update(
                "RegistrationStatus",
                value,
                "number = ?",
                arrayOf(status.number)
            )
        }
    }

    /**
     * Each cvid's metadata row is deleted, and with foreign keys on its ANumberMappings and
     * CydContent rows go with it. Unknown ids are ignored.
     */
    @WorkerThread
    override fun deleteContents(ids: List<String>) {
        checkOpen()
        // There is no transaction, so an exception part way through leaves the earlier deletions
        // in place.
        for (criterion in ids) {
            database!!.delete(
                "CydMetadata",
                "cvid = ?",
                arrayOf(criterion)
            )
        }
    }

    /**
     * Points each number at programId. Old mappings for the number are removed first, so
     * afterwards a number maps to at most this one cvid per call; e.g. a number mapped to A, saved
     * for B, ends up mapped only to B.
     */
    @WorkerThread
    override fun saveCommands(programId: String, aNumbers: List<String>) {
        checkOpen()
        for (aNumber in aNumbers) {
            // Returns the count of deleted rows, logged only for tracing.
            val numberIsDeleted = database!!.delete(
                "ANumberMappings",
                "aNumber = ?",
                arrayOf(aNumber)
            )

            L.v("Is aNumber $aNumber deleted: $numberIsDeleted", true)

            val value = ContentValues().apply {
                putNull("id")
                put("metadataId", programId)
                put("aNumber", aNumber)
            }

            // programId must be an existing CydMetadata cvid, because the foreign key makes the
            // insert fail otherwise. A failure throws, but mappings already written for earlier
            // numbers in the list remain.
            if (database!!.insert("ANumberMappings", null, value) < 0) {
                throw EngageInternalException("Inserting a number mapping record failed.")
            }
        }
    }

    /**
     * cvid is the primary key, so this returns at most one entry.
     */
    @WorkerThread
    override fun getContentsByTag(cvid: String): List<CvidAndTid> {
        return queryMetadata("cvid = ?", arrayOf(cvid))
    }

    /**
     * Returns numbers ending with postFix, using a LIKE pattern with a leading wildcard. For
     * example, "1234" matches "+491234". Errors are logged and a partial or empty list is
     * returned.
     */
    @WorkerThread
    override fun getCommandsByPackage(postFix: String): List<String> {
        checkOpen()
        val aNumbers: MutableList<String> = mutableListOf()
        var cursor: Cursor? = null

        try {
            // Any % or _ inside postFix also acts as a wildcard, and LIKE ignores ASCII case.
            cursor = database!!.query(
                "ANumberMappings",
                arrayOf("aNumber"),
                "aNumber LIKE ?",
                arrayOf("%$postFix"),
                null,
                null,
                null
            )

            while (cursor.moveToNext()) {
                val test = cursor.getString(0)
                aNumbers.add(test)
            }
        } catch (t: Throwable) {
            L.e("database error", t)
        } finally {
            cursor?.close()
        }

        return aNumbers
    }

    /**
     * Looks up the content mapped to one number by joining mappings, metadata and content on cvid.
     * Returns null when nothing matches. Throws when the rows point to more than one distinct
     * cvid/spid pair, or when variables or content are not valid JSON.
     */
    @WorkerThread
    override fun findContent(aNumber: String): EngageContent? {
        checkOpen()
        var metadata: EngageContent? = null
        var cursor: Cursor? = null

        try {
            // The column order here is what logCursor and the index reads below depend on.
            cursor = database!!.query(
                "CydMetadata, CydContent, ANumberMappings",
                arrayOf(
                    "CydMetadata.tid",
                    "CydMetadata.ctid",
                    "CydMetadata.cvid",
                    "CydMetadata.spid",
                    "CydMetadata.exp",
                    "CydMetadata.keep",
                    "CydMetadata.nbf",
                    "CydContent.variables",
                    "CydContent.content",
                    "CydContent.contactId"
                ),
                "ANumberMappings.aNumber = ? AND ANumberMappings.metadataId = CydMetadata.cvid AND ANumberMappings.metadataId = CydContent.metadataId",
                arrayOf(aNumber),
                null,
                null,
                null
            )

            // Several rows can match when one cvid has more than one CydContent row, or when the
            // same number was mapped more than once.
            if (cursor.count > 1) {
                val pairs = mutableListOf<Pair<String, String>>()

                while (cursor.moveToNext()) {
                    val cvid = cursor.getString(2)
                    val spid = cursor.getString(3)

                    pairs.add(Pair(cvid, spid))
                }

                cursor.moveToFirst()
                // Duplicates of the same (cvid, spid) pair collapse in the set, so only genuinely
                // different contents make the size differ from 1.
                if (pairs.toSet().size != 1) {
                    L.e("One number maps to different contents")
                    logCursor(cursor)

                    throw EngageInternalException("One number maps to different contents")
                }

                L.v("Multiple contents found the aNumber but they are all the same")
            }

            // Indices 0 to 9 follow the projection above: tid, ctid, cvid, spid, exp, keep, nbf,
            // variables, content, contactId.
            if (cursor.moveToNext()) {
                val tid = cursor.getString(0)
                val ctid = cursor.getString(1)
                val cvid = cursor.getString(2)
                val spid = cursor.getString(3)
                val exp = cursor.getLong(4)
                // keep was stored as 1 or 0, so only 1 reads as true.
                val keep = cursor.getShort(5) == 1.toShort()
                val nbf = cursor.getLong(6)
                val variables = try {
                    JSONObject(cursor.getString(7))
                } catch (t: Throwable) {
                    throw EngageInternalException("Unable to parse variables as json.")
                }
                val content = try {
                    JSONObject(cursor.getString(8))
                } catch (t: Throwable) {
                    throw EngageInternalException("Unable to parse content as json.")
                }
                val contactId = cursor.getLong(9)

                val engageMetadata = EngageContentMetadata(
                    tid = tid,
                    ctid = ctid,
                    cvid = cvid,
                    spid = spid,
                    exp = exp,
                    keep = keep,
                    nbf = nbf
                )
                // aNumbers is left empty; the mapped numbers are not loaded here.
                metadata = EngageContent(
                    metadata = engageMetadata,
                    content = content,
                    variables = variables,
                    aNumbers = emptyList(),
                    contactId = contactId
                )
            }
        } finally {
            cursor?.close()
        }

        return metadata
    }

    /**
     * Deletes every backed-up telemetry event.
     */
    @WorkerThread
    override fun flushDatabase() {
        checkOpen()
        database!!.delete("AnalyticsBackup", null, null)
    }

    /**
     * Stores each event as Gson JSON keyed by its timestamp. Because firedAt is the primary key
     * and conflicts are ignored, a second event with the same timestamp is dropped, e.g. two
     * events at 1000 leave one row.
     */
    @WorkerThread
    override fun saveTelemetry(events: List<TelemetryEvent>) {
        checkOpen()
        val gson = Gson()

        for (event in events) {
            val value = ContentValues().apply {
                put("firedAt", event.timestamp)
                put("eventBody", gson.toJson(event).toString())
            }

            // The insert result is not checked, so ignored or failed rows pass silently.
            database!!.insertWithOnConflict("AnalyticsBackup", null, value, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    /**
     * Runs selectionCriteria as the WHERE clause against CydMetadata and returns cvid and tid per
     * row. cvidList supplies values for any ? placeholders and may be null when the clause has
     * none.
     */
    fun queryMetadata(selectionCriteria: String, cvidList: Array<String>?): List<CvidAndTid> {
        checkOpen()
        val result = mutableListOf<CvidAndTid>()
        // ctid is selected but not read; index 0 is cvid and index 1 is tid.
        val cursor = database!!.query(
            "CydMetadata",
            arrayOf(
                "CydMetadata.cvid",
                "CydMetadata.tid",
                "CydMetadata.ctid"
            ),
            selectionCriteria,
            cvidList,
            null,
            null,
            null
        )

        while (cursor.moveToNext()) {
            val cvid = cursor.getString(0)
            val tid = cursor.getString(1)
            result += CvidAndTid(cvid, tid)
        }
        cursor.close()

        return result
    }

    /**
     * Logs every row from the cursor's current position onward, using the findContent column
     * order, then moves the cursor back to its first row.
     */
    fun logCursor(cursor: Cursor) {
        L.d("++++++++++++++++++++++++++\n", true)
        L.d("Cursor length is ${cursor.count}", true)
        while (cursor.moveToNext()) {
            L.d("tid: ${cursor.getString(0)}", true)
            L.d("ctid: ${cursor.getString(1)}", true)
            L.d("cvid: ${cursor.getString(2)}", true)
            L.d("spid: ${cursor.getString(3)}", true)
            L.d("exp: ${cursor.getLong(4)}", true)
            L.d("keep: ${cursor.getShort(5) == 1.toShort()}", true)
            L.d("nbf: ${cursor.getLong(6)}", true)
            L.d("variables: ${cursor.getString(7)}", true)
            L.d("content: ${cursor.getString(8)}", true)
            L.d("contactId: ${cursor.getLong(9)}", true)
            L.d("------------------------\n", true)
        }

        // Leaves the cursor on row 0 rather than before it, so a later moveToNext advances to row
        // 1.
        cursor.moveToFirst()
    }

    /**
     * Called first by the query and write methods, so a null database surfaces as
     * EngageInternalException instead of a failure on the later !! access.
     */
    fun checkOpen() {
        if (database == null) {
            throw EngageInternalException("Database is not open.")
        }
    }
}
