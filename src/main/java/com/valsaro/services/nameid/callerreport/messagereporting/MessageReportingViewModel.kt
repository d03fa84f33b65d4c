/*
 * Loads recent inbox SMS from the Telephony provider for display and sends the entries whose
 * checked flag is set as JSON reports over SMS. At construction the view model counts sent
 * messages per thread since the cutoff date. loadMessages then drops inbox rows from threads with
 * more than three sent messages and posts the rest to messages. sendReports converts the checked
 * entries of that list with buildReportJsons, sends each one, fires a beacon and raises a stored
 * report counter, so it has nothing to send until loadMessages has posted a list.
 */
package com.valsaro.services.nameid.callerreport.messagereporting

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsaro.services.nameid.MainApplication
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider
import com.valsaro.services.nameid.api.ApiUtils
import com.valsaro.services.nameid.model.SMSContent
import com.valsaro.services.nameid.utility.BuildConfigWrapper
import com.valsaro.services.nameid.utility.LogUtil
import com.valsaro.services.nameid.utility.PermissionChecker
import com.valsaro.services.nameid.utility.PreferenceUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// SMS報告用メッセージの読み込みと送信を行うViewModel
class MessageReportingViewModel : ViewModel(), KoinComponent {
    private val logTag = "MessageReportingViewModel#"
    private val beaconBuilder: BeaconBuilderProvider by inject() // 報告送信時にビーコンを送信するため
    /**
     * Declared before threadCounts because properties initialize in declaration order and
     * loadThreadCounts already reads cutoffDate through querySentThreads; moving it below would
     * make that query see an uninitialized value.
     */
    private val cutoffDate: Date = ApiUtils.getDateNDaysAgo(MainApplication.getReportingMaxDaysFilter())

    // 送信済みメッセージのスレッドIDごとの件数
    private val threadCounts: HashMap<String, Int> = loadThreadCounts()

    /**
     * Only this view model writes the list; the UI observes it through the read-only messages
     * property.
     */
    private val mutableMessages = MutableLiveData<List<SMSContent>>()


    val messages: LiveData<List<SMSContent>> = mutableMessages

    /**
     * 画面で選択されたメッセージを報告送信用のJSON形式に変換する
     */
    private fun buildReportJsons(): List<JSONObject> {
        // Filled as a side effect inside the mapping lambda below, one object per checked message,
        // in the order of the displayed list.
        val jsonArray = mutableListOf<JSONObject>()

        // 画面上(LiveData)のデータから、チェックが入っているものだけを抽出 (フィルタ処理)
        val checkedMessages = messages.value?.filter { it.checked } ?: emptyList()

        // 抽出したデータをJSONに変換 (マッピング処理)
        checkedMessages.map { msg ->
            JSONObject().apply {
                // 受信日時をUTCの形式に変換
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                // The pattern writes a literal Z, so the formatter must run in UTC for that suffix
                // to be accurate.
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")

                // 報告用のキー(I, r, v...)に詰め替え
                put("I", "TSS-G-${BuildConfigWrapper().versionCode}")
                put("r", "SMS")
                put("v", "A01")
                put("f", msg.sender)
                put("t", dateFormat.format(msg.dateReceived))
                // A null body is sent as an empty string, so every report has an m key.
                put("m", msg.body ?: "")

                // 処理が終わったJSONオブジェクトを配列に追加
                jsonArray.add(this)
            }
        }

        return jsonArray
    }

    /**
     * 送信済みメッセージからcutoffDate以降のスレッドIDを取得する。
     */
    private fun querySentThreads(): Cursor? {
        // Returns null when no application context is available; DATE is stored in epoch
        // milliseconds, so it is compared directly with cutoffDate.time, and only THREAD_ID is
        // projected, so it is column 0.
        return MainApplication.getContext()?.contentResolver?.query(
            Telephony.Sms.Sent.CONTENT_URI,
            arrayOf(Telephony.Sms.THREAD_ID),
            "${Telephony.Sms.DATE} > ${cutoffDate.time}",
            null,
            null
        )
    }

    // スレッドIDごとの件数を加算する
    // key = スレッドID / value = 出現回数
    private fun incrementThreadCount(threadCounts: HashMap<String, Int>, threadId: String) {
        // The first occurrence stores 1; a thread id seen three times ends with a value of 3.
        val existingCount = threadCounts[threadId]
        if (existingCount == null) {
            threadCounts[threadId] = 1
        } else {
            threadCounts[threadId] = existingCount + 1
        }
    }

    /**
     * 受信トレイのメッセージを読み込む
     *  - cutoffDate以降
     *  - PERSONがnullの送信元
     *  - 日付で降順ソート
     */
    private fun queryInboxMessages(context: Context): Cursor? {
        // The projection order fixes the column indexes 0 to 4 read in loadMessages, and
        // newest-first order carries straight into the displayed list.
        return context.contentResolver.query(
            Telephony.Sms.Inbox.CONTENT_URI,
            arrayOf(
                Telephony.Sms.ADDRESS,
                Telephony.Sms.BODY,
                Telephony.Sms.DATE,
                Telephony.Sms.THREAD_ID,
                Telephony.Sms.PERSON
            ),
            "${Telephony.Sms.DATE} > ${cutoffDate.time} AND ${Telephony.Sms.PERSON} IS NULL",
            null,
            "${Telephony.Sms.DATE} DESC"
        )
    }

    // スレッドカウント用Mapに、見つかったスレッドをカウントアップする
    private fun countThreads(threadCursor: Cursor, threadCounts: HashMap<String, Int>) {
        // moveToFirst returns false on an empty cursor, so no ids are counted; a null thread id is
        // counted under the key "".
        if (threadCursor.moveToFirst()) {
            do {
                val threadId = (if (threadCursor.isNull(0)) null else threadCursor.getString(0)) ?: ""
                incrementThreadCount(threadCounts, threadId)
            } while (threadCursor.moveToNext())
        }
        // Closed here rather than by the caller, including when the cursor had no rows.
        threadCursor.close()
    }

    // 送信済みメッセージのスレッドを集計し、IDごとのカウントを含むマップを返す
    private fun loadThreadCounts(): HashMap<String, Int> {
        // Stays empty when the sent query returns null, so loadMessages then filters nothing out.
        val threadCounts = HashMap<String, Int>()
        querySentThreads()?.let {
            countThreads(it, threadCounts)
        }
        return threadCounts
    }

    // カーソルの列数と行数をログ出力
    private fun logCursorDetails(inboxCursor: Cursor) {
        // Only called after moveToFirst succeeded, so the row count is at least 1.
        LogUtil.debug(logTag, "cursor.columnCount (# of columns): ${inboxCursor.columnCount}")
        LogUtil.debug(logTag, "cursor.count (# of rows): ${inboxCursor.count}")
    }

    // 実行時間とフィルタリングされたスレッドの数を出力
    private fun logLoadStats(start: Long, threadsFilteredOut: Int) {
        val end = System.currentTimeMillis()
        LogUtil.info("$logTag     time elapsed", "${end - start} ms")
        LogUtil.info("$logTag     threads filtered out", "$threadsFilteredOut")
    }

    /**
     * 画面表示用にメッセージをDBから読み出す。
     * 送信済みメッセージが3件を超えるスレッドのメッセージは除外する。
     */
    fun loadMessages(context: Context) {
        // Provider queries run on the IO dispatcher, which is why the result is delivered with
        // postValue rather than by setting the value.
        viewModelScope.launch(Dispatchers.IO) {
            val start = System.currentTimeMillis() // 実行時間計測の開始
            // Incremented once for each inbox row skipped, not once per distinct thread.
            var loaded = 0 // 読み込みの結果、除外されたスレッド数のカウント
            val messages = mutableListOf<SMSContent>()

            queryInboxMessages(context)?.use { inbox ->
                if (inbox.moveToFirst()) {
                    logCursorDetails(inbox)

                    do {
                        // cursor
                        val sender = inbox.getString(0)
                        // SMS rows can have a null body, which SMSContent accepts.
                        val body = if (inbox.isNull(1)) null else inbox.getString(1)
                        val date = Date(inbox.getString(2).toLong())
                        val contextId = if (inbox.isNull(3)) null else inbox.getString(3)

                        // HashMap lookup with a null thread id finds nothing, so such messages are
                        // always kept.
                        val count = threadCounts[contextId]

                        // 送信済みメッセージが3件を超えるスレッドは除外しカウントアップ
                        if (count != null && count > 3) {
                            // A thread with 4 sent messages is skipped here; one with exactly 3 is
                            // still shown.
                            loaded++
                        } else {
                            // 通常のメッセージリストに追加
                            messages.add(
                                SMSContent(
                                    sender,
                                    body,
                                    false,
                                    date
                                )
                            )
                        }
                    } while (inbox.moveToNext())
                }
            }

            logLoadStats(start, loaded)
            // Every entry starts unchecked, so sendReports sends nothing until the flags are set
            // on this list.
            mutableMessages.postValue(messages)
        }
    }

    /**
     * ユーザーが選択したメッセージをSMSで報告する。
     * 送信後はPreferenceの更新と、ビーコンの発行も行う。
     */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun sendReports(context: Context) {
        // Reads whatever list was last posted, keeping only checked entries.
        val messages = buildReportJsons()

        // On API 31 and later the manager comes from the system service; older versions use the
        // now-deprecated default instance.
        val smsManager: SmsManager = if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            context.getSystemService(SmsManager::class.java)
        } else {
            SmsManager.getDefault()
        }

        LogUtil.debug(logTag, "Destination: 7727")

        messages.forEach { json ->
            LogUtil.debug(logTag, "Message report body: \n$json")

            // divideMessage splits the JSON text into SMS-sized segments, and the segment count
            // chooses the send path below.
            val messageSegments = smsManager.divideMessage(json.toString())
            val messageRecipient = "7727"
            // Long reports go out as one multipart message, always through the persisting API
            // regardless of carrier privileges.
            if (messageSegments.size > 1) {
                LogUtil.info(logTag, "Message length too long for normal sms, sending via multiPartTextMessage")
                smsManager.sendMultipartTextMessage(
                    messageRecipient,
                    null,
                    messageSegments,
                    null,
                    null
                )
            } else {
                // API level 28以上かつキャリア権限がある場合は保存せずに送信
                if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT && PermissionChecker.checkCarrierPrivileges(context)) {
                    LogUtil.info(logTag, "API level 28 or above and carrier privileges available, message report sent without persisting")
                    smsManager.sendTextMessageWithoutPersisting(
                        messageRecipient,
                        null,
                        json.toString(),
                        null, //sentIntent 送信の成否によってコールバックを発生させる
                        null //deliveryIntent 受信先で受け取った時のコールバックを発生させる
                    )
                } else {
                    //上記以外のケース smsManager.sendTextMessage
                    smsManager.sendTextMessage(messageRecipient, null, json.toString(), null, null)
                    // Single-part reports without carrier privileges, or below API 28, are stored
                    // in the sent folder.
                    LogUtil.info(logTag, "API level below 28, message report sent with persisting")
                }
            }
            // Sender and date are read back from the JSON, so the beacon receives the UTC string,
            // not the original Date.
            json.let {
                val sender = it.getString("f")
                val dateSent = it.getString("t")

                // One beacon per report, sent right after the SMS is handed to SmsManager without
                // waiting for delivery.
                beaconBuilder.createBeacon218(sender, dateSent).send()
                // 報告済みメッセージ数をインクリメント
                val numMessagesReported =
                    PreferenceUtils.getInt("PREF_MESSAGES_REPORTED", 0) + 1
                // Read-modify-write of a shared preference: each report adds one to the stored
                // total, starting from 0 when absent.
                PreferenceUtils.putInt("PREF_MESSAGES_REPORTED", numMessagesReported)
            }
        }
    }
}
