/*
 * Holds process-wide Engage settings in a singleton. initializeLocalConfig loads the config from
 * shared-preference storage, and the other methods read or adjust that config. The object also
 * keeps extra metadata in memory and derives a device id once, then saves it. Until
 * initializeLocalConfig has run, getEngageConfig returns null and setCleanupWorkerTimeInterval
 * changes no config.
 */
package com.zaltevo.engage.core.config

import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import androidx.annotation.Keep
import com.zaltevo.engage.core.domain.usecase.ReadEngageConfigUseCase
import com.zaltevo.engage.core.repo.PreferenceStore
import com.zaltevo.engage.core.util.SharedPrefsStorage
import com.zaltevo.engage.core.util.log.L
import java.security.MessageDigest
import java.util.UUID

@Keep
object EngageAppParams :
    EngageConfigProvider {

    private val localConfigUseCase = ReadEngageConfigUseCase(SharedPrefsStorage)

    private var config: EngageConfig? = null

    fun initializeLocalConfig(context: Context): EngageConfig {
        // A repeated call only logs a warning, then reloads and replaces the previous config.
        if (config != null) {
            L.w("Engage has already been initialized but now being initialized again.")
        }
        config =
            localConfigUseCase.run(ReadEngageConfigUseCase.Params(context.applicationContext))
                .also {
                    // A non-blank nameid.backend.url system property replaces the endpoint read
                    // from storage; a blank or absent one keeps it.
                    if (System.getProperty("nameid.backend.url").orEmpty().isNotBlank()) {
                        it.endpoint = System.getProperty("nameid.backend.url")
                    }
                }

        return config!!
    }

    /**
     * Kept only in memory for the life of the process; setting an existing key overwrites its
     * value.
     */
    private val extraMetadataMap: HashMap<String, Any> = HashMap()

    fun setExtraMetadata(key: String, value: Any) {
        extraMetadataMap[key] = value
    }

    override fun getEngageConfig(): EngageConfig? = config

    override fun getExtraMetadata(key: String): Any? {
        return extraMetadataMap[key]
    }

    private val prefs: PreferenceStore = SharedPrefsStorage

    override fun setCleanupWorkerTimeInterval(timeInMin: Int): Int {
        // Negative input becomes 0; for example, -5 gives 0, 7 gives 15 and 30 stays 30.
        var value = timeInMin.coerceAtLeast(0)
        // A value of 0 is kept as is; any other value is raised to at least 15 minutes
        if (value != 0 && value < 15) {
            L.w("Cleanup interval was less then 15min, setting it to 15min")
            value = 15
        }
        config?.cleanupInterval = value

        return value
    }

    override fun getDeviceId(context: Context): String {
        // The first call derives an id and saves it, and later calls return the saved value.
        var userId = prefs.getDeviceId(context.applicationContext)
        if (userId == null) {
            // assigned outside lambdas: the compiler took the captured var for null (Nothing?) after them
            userId = getAndroidIdWidevine(context) ?: Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            prefs.setDeviceId(context.applicationContext, userId!!)
        }
        return userId!!
    }

    private fun getAndroidIdWidevine(context: Context):String? {
        // Null when the DRM id cannot be read, which makes getDeviceId fall back to the Android
        // ID.
        return getWidevineId()?.let {
            generateFingerprint(context.applicationContext, it)
        }
    }

    private fun getWidevineId(): ByteArray? {
        val widevineUUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        var mediaDrm: MediaDrm? = null
        var id: ByteArray? = null
        try {
            mediaDrm = MediaDrm(widevineUUID)
            id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        } catch (e: Exception) {
            print(e.toString())
        } finally {
            // Runs in finally, so the DRM object is freed even when reading the property fails;
            // close is used from API 28 (P) and release before it.
            mediaDrm?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.close()
                } else {
                    it.release()
                }
            }
        }
        return id
    }

    private fun generateFingerprint(context: Context?, widevineDeviceId: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(widevineDeviceId)
        // Hex-encodes the SHA-256 digest, so 32 bytes become a 64-character lowercase string.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
