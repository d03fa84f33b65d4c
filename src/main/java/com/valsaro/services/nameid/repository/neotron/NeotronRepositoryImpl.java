/*
 * Gives the app one access point to the remote Neotron services and keeps several local stores in
 * step with them. It covers lookups, reports, call logs, event summaries, feature state, user
 * preferences and category settings. Most public calls go through the lazily created singleton
 * from getInstance, and the static wrappers only forward to it. Each remote request is wrapped in
 * Observable.defer, so it is built and sent only on subscription; most pipelines run on the RxJava
 * io scheduler and deliver on the Android main thread. Paged reads either chain further pages
 * themselves or merge every page into one response, and deletes and category changes write to
 * local DAOs before or after the request.
 */
package com.valsaro.services.nameid.repository.neotron;

import androidx.annotation.NonNull;

import com.zaltevo.focore.remote_neotron.FoRemoteNeotron;
import com.zaltevo.focore.remote_neotron.IFoRemoteNeotron;
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLog;
import com.zaltevo.focore.remote_neotron.model.activity_log.CallLogDeleteRequest;
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummary;
import com.zaltevo.focore.remote_neotron.model.event_summary.EventSummaryDeleteRequest;
import com.zaltevo.focore.remote_neotron.model.lookup.BulkLookup;
import com.zaltevo.focore.remote_neotron.model.lookup.LookupResponse;
import com.zaltevo.focore.remote_neotron.model.report.ReportItem;
import com.zaltevo.focore.remote_neotron.model.report.ReportRequest;
import com.zaltevo.focore.remote_neotron.model.settings.CategorySetting;
import com.zaltevo.focore.remote_neotron.model.settings.CategorySettingList;
import com.zaltevo.focore.remote_neotron.model.settings.FeatureState;
import com.zaltevo.focore.remote_neotron.model.user_preference.UserPreferenceResponse;
import com.zaltevo.focore.remote_neotron.services.NeotronLookupService;
import com.valsaro.services.nameid.MainApplication;
import com.valsaro.services.nameid.analytics.Beacon217Action;
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider;
import com.valsaro.services.nameid.api.ApiUtils;
import com.valsaro.services.nameid.api.RetryError;
import com.valsaro.services.nameid.core.di.AppServiceLocator;
import com.valsaro.services.nameid.core.domain.usecase.activity.eventsummaryitem.DeleteEventSummaryItemFromRealmUseCase;
import com.valsaro.services.nameid.core.domain.usecase.userpreferences.UserPreferencesRepository;
import com.valsaro.services.nameid.core.repository.activity.ActivityDao;
import com.valsaro.services.nameid.core.repository.userpreference.CallerSettingDao;
import com.valsaro.services.nameid.core.repository.userpreference.MessageSettingDao;
import com.valsaro.services.nameid.domain.database.category.CategoryDao;
import com.valsaro.services.nameid.domain.database.category.CategoryDaoRealmImpl;
import com.valsaro.services.nameid.domain.usecase.NeotronRepository;
import com.valsaro.services.nameid.domain.usecase.RecentActivityCallBack;
import com.valsaro.services.nameid.model.Caller;
import com.valsaro.services.nameid.model.CallerSetting;
import com.valsaro.services.nameid.model.UserPreference;
import com.valsaro.services.nameid.model.activity.ActivityItem;
import com.valsaro.services.nameid.model.activity.EventSummaryItem;
import com.valsaro.services.nameid.model.activity.RecentActivityDisplayable;
import com.valsaro.services.nameid.repository.pnb.CallerSettingsRepository;
import com.valsaro.services.nameid.settings.catMan.Category;
import com.valsaro.services.nameid.utility.AnalyticsWrapper;
import com.valsaro.services.nameid.utility.Constants;
import com.valsaro.services.nameid.utility.CoroutineCallback;
import com.valsaro.services.nameid.utility.DateUtils;
import com.valsaro.services.nameid.utility.DeviceInfoUtils;
import com.valsaro.services.nameid.utility.Feature;
import com.valsaro.services.nameid.utility.LogUtil;
import com.valsaro.services.nameid.utility.NetworkChecks;
import com.valsaro.services.nameid.utility.OnOffState;
import com.valsaro.services.nameid.utility.PhoneNumberHelper;
import com.valsaro.services.nameid.utility.PreferenceUtils;
import com.valsaro.services.nameid.utility.StringParsingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.annotation.Nullable;

import kotlin.Lazy;
import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Instances get their collaborators in two ways: some are set in the constructor, others are
 * resolved through Koin on first use. Static wrappers reach the instance stored in the static
 * field, so they share the same DAOs and remote client as direct instance callers.
 */
public class NeotronRepositoryImpl implements NeotronRepository {

    /**
     * Assigned by the first getInstance call and never reset anywhere in this class.
     */
    @Nullable
    private static NeotronRepositoryImpl instance;
    /**
     * These are Koin Lazy handles, so each binding is looked up on the first getValue call rather
     * than when the repository is constructed.
     */
    private final Lazy<CategoryDao> categoryDao = KoinJavaComponent.inject(CategoryDaoRealmImpl.class);
    private final Lazy<UserPreferencesRepository> userPreferencesRepository =
            KoinJavaComponent.inject(UserPreferencesRepository.class);
    private final Lazy<ActivityDao> activityDao = KoinJavaComponent.inject(ActivityDao.class);
    /**
     * Resolved once, when the class is initialized. The event summary delete observer uses it,
     * while the call log delete observer declares its own field from
     * AnalyticsWrapper.getGlobalInstance.
     */
    private static AnalyticsWrapper analytics = AppServiceLocator.INSTANCE.getAnalyticsWrapper();

    /**
     * Instance methods use this client. The static helpers fetchFeaturesObservable,
     * fetchFeaturesNow, fetchUserPreferencePage and fetchUserPreferenceItems call
     * FoRemoteNeotron.INSTANCE directly, so replacing this field does not reach them.
     */
    IFoRemoteNeotron remoteNeotron = FoRemoteNeotron.INSTANCE;
    private Lazy<NeotronLookupService> lookupService = KoinJavaComponent.inject(NeotronLookupService.class);
    private CallerSettingsRepository callerSettingsRepository;
    private CallerSettingDao callerSettingDao;
    private MessageSettingDao messageSettingDao;
    /**
     * Only fetchOldestActivity reads these two scheduler fields; every other pipeline calls
     * Schedulers.io and AndroidSchedulers.mainThread directly.
     */
    private Scheduler ioScheduler = Schedulers.io();
    private Scheduler mainScheduler = AndroidSchedulers.mainThread();

    /**
     * Pulls the caller settings repository and both setting DAOs from AppServiceLocator eagerly,
     * so those must be available by the time the first getInstance call runs.
     */
    public NeotronRepositoryImpl() {
        callerSettingsRepository = AppServiceLocator.INSTANCE.getCallerSettingsRepository();
        callerSettingDao = AppServiceLocator.INSTANCE.getCallerSettingDao();
        messageSettingDao = AppServiceLocator.INSTANCE.getMessageSettingDao();
    }

    /**
     * Raised by performDelete when nothing is outstanding, so no request is made. Both delete
     * observers treat it as an expected outcome: they log it at info level and report no API
     * response to analytics.
     */
    private static class EmptyListException extends Exception {
        public EmptyListException(String message) {
            super(message);
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static NeotronRepositoryImpl getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return instance = new NeotronRepositoryImpl();
        }
    }

    /**
     * Alias of getInstance; both hand out the same object.
     */
    public static NeotronRepositoryImpl getGlobalInstance() {
        return getInstance();
    }

    public List<CallerSetting> getCallerSettings() {
        return this.callerSettingDao.getAll();
    }

    /**
     * Copies the DAO's list into a new ArrayList, so callers can add or remove entries without
     * touching the list that getCallerSettings returns.
     */
    public List<CallerSetting> getAllCallerSettingsUserPrefs() {
        return new ArrayList<>(getCallerSettings());
    }

    /** Reads the preferences stored on the server again and keeps them as the local ones. */
    public void refresh() {
        // Subscribes with an empty success handler and a logging error handler. The merged
        // settings list is built by the getSyncedUserPrefs chain and then dropped here.
        getSyncedUserPrefs(true, null, 1).subscribe(settings -> { }, NeotronRepositoryImpl::logCallbackError);
    }

    public List<UserPreference> getMessageSettings() {
        return messageSettingDao.getUserPreferences();
    }

    @Override
    public List<UserPreference> getUserPreferences(@NotNull String e164Number) {
        // The result always has exactly two entries in a fixed order: the caller setting at index
        // 0 and the message setting at index 1, whatever the DAOs return for this number.
        var callerSetting = this.callerSettingDao.findByE164Number(e164Number);
        var messageSetting = messageSettingDao.getByE164Number(e164Number);
        var userPreferences = new ArrayList<UserPreference>();

        userPreferences.add(callerSetting);
        userPreferences.add(messageSetting);

        return userPreferences;
    }

    @Override
    public void clearCache() {
        // Caller settings are cleared through the repository, while message settings go through
        // the DAO's clearAllAsync call.
        callerSettingsRepository.clear();
        messageSettingDao.clearAllAsync();
    }

    //simple endpoints
    public Observable<Response<Void>> sendReport(List<ReportItem> reportItems) {
        // The formatter is built per call with a fixed UTC zone and the US locale, so the stamp is
        // UTC wall time followed by a literal Z. For example, 14:30 local time in a UTC+2 zone is
        // written as T12:30:00Z.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setReportItems(reportItems);

        // Client identifier, timestamp and timezone fields are fixed when sendReport is called,
        // not when the returned Observable is subscribed, so a late subscriber still sends the
        // original time.
        reportRequest.setClientIdentifier(MainApplication.getInstance().getPackageName());
        reportRequest.setReportTimestamp(simpleDateFormat.format(new Date()));
        reportRequest.setReportTimezone(DeviceInfoUtils.getTimezone());
        reportRequest.setReportTimezoneDst(DeviceInfoUtils.getTimezoneDst());

        // The report POST starts only on subscription, on the io scheduler. ApiUtils.checkResponse
        // then processes each response before it is delivered on the main thread.
        return Observable.defer(() -> postReport(reportRequest))
                .map(ApiUtils::checkResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<Response<Void>> postReport(ReportRequest reportRequest) throws Exception {
        return remoteNeotron.getFeedbackService().postReport(1, ApiUtils.getMsisdn(), reportRequest, authHeaders());
    }

    /**
     * Builds a fresh map with a single Authorization entry on every call, so a caller that adds
     * headers does not affect other requests. The LinkedHashMap keeps insertion order and is
     * returned through its HashMap supertype.
     */
    public static HashMap<String, Object> authHeaders() {
        LinkedHashMap<String, Object> headers = new LinkedHashMap<>();
        headers.put("Authorization", "NEOTRON_SIT_HEADER");
        return headers;
    }

    //lookups
    @Nullable
    public static Observable<String> getSelfLookupName() {
        return getInstance().fetchSelfLookupName();
    }

    @Nullable
    public static Observable<BulkLookup.Response> getBulkLookup(List<String> itemsToLookup) {
        return getInstance().fetchBulkLookup(itemsToLookup);
    }

    @Nullable
    public static Observable<BulkLookup.CheckResponse> getBulkCheck(BulkLookup.Response response) {
        return getInstance().fetchBulkCheck(response);
    }

    @Nullable
    public Observable<String> fetchSelfLookupName() {
        // The subscriber's own number is read when this method is called, not on subscription. It
        // is sent as the lookup id together with a fixed placeholder string.
        String selfId = ApiUtils.getMsisdn();
        // Order matters here. saveSelfLookup sees the full LookupResponse on the io thread before
        // map reduces it to the name. Each retry allowed by RetryError resubscribes the deferred
        // source, which issues a new lookup and, on success, a new save.
        return Observable.defer(() -> fetchSelfLookup(selfId, "{MSISDN-1}"))
                .subscribeOn(Schedulers.io())
                .doOnNext(ApiUtils.getInstance()::saveSelfLookup)
                .map(LookupResponse::getName)
                .retryWhen(new RetryError())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<LookupResponse> fetchSelfLookup(String selfId, String maskedMsisdn) throws Exception {
        return lookupService.getValue().doSelfLookupObservable(1, selfId, maskedMsisdn, authHeaders());
    }

    @Override
    @Nullable
    public Observable<Caller> getCaller(String number, boolean isCategorySuppressed, boolean isNameSuppressed) {
        LogUtil.debug("NeotronRepositoryImpl#doLookup", "number:" + number + "    categorySuppressed?" + isCategorySuppressed + "   nameSuppressed?" + isNameSuppressed);

        // The formatted number is what goes to the server, while toCaller receives the raw number
        // the caller passed, so that number is what ApiUtils.buildCaller gets.
        String formattedNumber = PhoneNumberHelper.formatForLookup(number);
        return Observable.defer(() -> fetchLookup(formattedNumber))
                .subscribeOn(Schedulers.io())
                .map(response -> toCaller(number, isCategorySuppressed, isNameSuppressed, response))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<LookupResponse> fetchLookup(String msisdn) throws Exception {
        return lookupService.getValue().doLookupObservable(1, ApiUtils.getMsisdn(), msisdn, authHeaders());
    }

    /**
     * A static adapter so the map step can throw checked exceptions; both suppression flags are
     * passed to ApiUtils.buildCaller unchanged.
     */
    private static Caller toCaller(String number,
                                  boolean isCategorySuppressed,
                                  boolean isNameSuppressed,
                                  LookupResponse response) throws Exception {
        return ApiUtils.buildCaller(response, number, isCategorySuppressed, isNameSuppressed);
    }

    @Nullable
    public Observable<BulkLookup.Response> fetchBulkLookup(List<String> itemsToLookup) {

        LogUtil.debug("NeotronRepositoryImpl#doBulkLookup", "numbers:" + itemsToLookup);

        // The formatted list is built when this method is called, and it may end up empty; an
        // empty list is still posted on subscription.
        List<String> formattedNumbers = new ArrayList<>();
        for (String number : itemsToLookup) {
            // Only numbers whose normalized form has exactly 11 characters are kept. If
            // formatNumberToE164 yields +15551234567, stripping the plus gives 15551234567, which
            // is 11 characters, so the number is kept. Null, empty and other-length inputs are
            // dropped silently.
            if (normalizeNumber(number).length() == 11) {
                formattedNumbers.add(PhoneNumberHelper.formatForLookup(number));
            }
        }

        return Observable.defer(() -> postBulkLookup(formattedNumbers))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the E.164 form with every plus sign removed. Null or empty input gives an empty
     * string, which then fails the length check in fetchBulkLookup.
     */
    private String normalizeNumber(@Nullable String number) {
        if (number == null || StringParsingUtils.isNullOrEmpty(number)) {
            return "";
        }

        String neotronFormat = PhoneNumberHelper.formatNumberToE164(number);
        String fiveByFiveLookupFormat = neotronFormat.replaceAll("\\+", "");

        return fiveByFiveLookupFormat;
    }

    private ObservableSource<BulkLookup.Response> postBulkLookup(List<String> formattedNumbers) throws Exception {
        // Wraps the list that was already filtered before subscription. The transaction id in the
        // response is what fetchBulkCheck later passes to the status request.
        BulkLookup.Request request = new BulkLookup.Request(formattedNumbers);
        return lookupService.getValue().postBulkLookupObservable(1, ApiUtils.getMsisdn(), request,
                authHeaders());
    }

    @Nullable
    public Observable<BulkLookup.CheckResponse> fetchBulkCheck(BulkLookup.Response bulkResponse) {
        LogUtil.debug("NeotronRepositoryImpl#doBulkLookup", "fetching response for id:" +
                bulkResponse.getTransactionId());

        // Each subscription makes exactly one status request for the transaction id in
        // bulkResponse; nothing here repeats it.
        return Observable.defer(() -> fetchLookupStatus(bulkResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<BulkLookup.CheckResponse> fetchLookupStatus(BulkLookup.Response bulkResponse)
            throws Exception{
        return lookupService.getValue().getLookupStatusObservable(1, ApiUtils.getMsisdn(),
                bulkResponse.getTransactionId(), authHeaders());
    }

    //messaging
    @Nullable
    public static Observable<List<RecentActivityDisplayable>> getMessagesFrom(String number, int offset, int limit) {
        // Returns null when PNB_MESSAGING is off, so callers must null-check. fetchMessagesFrom
        // repeats the same check for callers that reach it directly.
        if (!Feature.PNB_MESSAGING.isEnabled()) {
            return null;
        } else {
            return getInstance().fetchMessagesFrom(number, offset, limit);
        }
    }

    @Nullable
    public Observable<List<RecentActivityDisplayable>> fetchMessagesFrom(String number, int offset, int limit) {
        if (!Feature.PNB_MESSAGING.isEnabled()) {
            return null;
        }
        LogUtil.debug("NeotronRepositoryImpl#getEventSummaryMessagesFrom", "getting calls from " + number);

        //build query for the given number
        String query = ApiUtils.combineQueries("cn:" + PhoneNumberHelper.formatForLookup(number), ApiUtils.buildDefaultQuery());

        // The offset is captured once, when the Observable is built, and the same value is reused
        // on every subscription.
        final int offsetOfTimeZoneInMins = getTimezoneOffsetMinutes();
        // The offset argument is sent as the page number unchanged, whereas getCallsFrom adds one.
        // Results are converted by ApiUtils.toRecentActivities and then reduced to text items.
        return Observable.defer(() -> fetchEventSummaryPageWithSize(offsetOfTimeZoneInMins, offset, limit, query))
                .subscribeOn(Schedulers.io())
                .map(ApiUtils::toRecentActivities)
                .map(this::filterTextMessages)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<EventSummary> fetchEventSummaryPageWithSize(int offsetOfTimeZoneInMins, int page, int size, String query) throws Exception {
        return remoteNeotron.getCallLogService().getEventSummaryObservable(1, ApiUtils.getMsisdn(), 2,
                offsetOfTimeZoneInMins, page, size, query, "date:desc", authHeaders());
    }

    /**
     * Keeps the items whose comm event type equals the TEXT value, preserving their order; an
     * empty input gives an empty list.
     */
    private List<RecentActivityDisplayable> filterTextMessages(List<RecentActivityDisplayable> items) {
        List<RecentActivityDisplayable> filteredList = new ArrayList<>();
        for (RecentActivityDisplayable item : items) {
            if (item.getCommEventType() == ApiUtils.CommEventType.TEXT.getValue()) {
                filteredList.add(item);
            }
        }
        return filteredList;
    }

    /**
     * Returns whatever fetchEventSummaryMessagesInRange gives, including null when messaging is
     * off.
     */
    public static Observable<List<RecentActivityDisplayable>> getRecentActivity(Date startDate, @NonNull Date endDate, int pageSize) {
        return getEventSummaryMessagesInRange(startDate, endDate, pageSize);
    }

    public static Observable<List<RecentActivityDisplayable>> getEventSummaryMessagesInRange(Date startDate, @NonNull Date endDate, int pageSize) {
        return getInstance().fetchEventSummaryMessagesInRange(startDate, endDate, pageSize);
    }

    @Nullable
    public Observable<List<RecentActivityDisplayable>> fetchEventSummaryMessagesInRange(Date startDate, @NonNull Date endDate, int pageSize) {
        // The feature check comes before any query is built, so with messaging off nothing is
        // computed and null is returned.
        boolean enabled = Feature.PNB_MESSAGING.isEnabled();
        String startQuery = null;
        if (!enabled) {
            return null;
        }
        if (startDate != null) {
            startQuery = ApiUtils.buildDateQuery(startDate);
        }
        String endQuery = ApiUtils.buildSinceQuery(endDate);
        final int offsetOfTimeZoneInMins = getTimezoneOffsetMinutes();
        // Without a start date, only the endDate query is used. With one, ApiUtils.combineQueries
        // joins the two, with the start part first.
        String query = startQuery != null ? ApiUtils.combineQueries(startQuery, endQuery) : endQuery;

        return Observable.defer(() -> fetchEventSummaryFirstPage(offsetOfTimeZoneInMins, pageSize, query))
                .subscribeOn(Schedulers.io())
                .map(ApiUtils::toRecentActivities)
                .map(this::filterTextMessages)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Always asks for page 1 with the given size, so only the first page of matches comes back and
     * no further pages are followed.
     */
    private ObservableSource<EventSummary> fetchEventSummaryFirstPage(int offsetOfTimeZoneInMins, int size, String query) throws Exception {
        return remoteNeotron.getCallLogService().getEventSummaryObservable(1, ApiUtils.getMsisdn(), 2,
                offsetOfTimeZoneInMins, 1, size, query, "date:desc", authHeaders());
    }

    public static Observable<List<RecentActivityDisplayable>> fetchCallsFrom(String number, int offset, int pageSize, @Nullable RecentActivityCallBack callBack) {
        return getInstance().getCallsFrom(number, offset, pageSize, callBack);
    }

    public Observable<List<RecentActivityDisplayable>> getCallsFrom(String number, int offset, int pageSize, @Nullable RecentActivityCallBack callBack) {

        LogUtil.debug("NeotronRepositoryImpl#getCallsFrom", "getting calls from " + number);

        //get formatted number
        String formattedNumber = PhoneNumberHelper.formatForLookup(number);

        // The optional callback receives the raw CallLog on the io thread before mapping. It
        // therefore sees the paging fields that the mapped list does not carry.
        return Observable.defer(() -> fetchCallsFromNumber(offset, pageSize, formattedNumber))
                .subscribeOn(Schedulers.io())
                .doOnNext(callLog -> notifyCallBack(callBack, callLog))
                .map(NeotronRepositoryImpl::mapCallLogItems)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<CallLog> fetchCallsFromNumber(int offset, int pageSize, String formattedNumber) throws Exception {
        // The page sent is offset + 1: offset 0 requests page 1, and offset 2 requests page 3.
        return remoteNeotron.getCallLogService().getActivityItemsObservable(1, ApiUtils.getMsisdn(), offset + 1, pageSize,
                "cn:" + formattedNumber, NeotronRepositoryImpl.authHeaders());
    }

    private static List<RecentActivityDisplayable> mapCallLogItems(CallLog callLog) throws Exception {
        ArrayList<RecentActivityDisplayable>
                activityObjects = new ArrayList();
        // Produces one displayable per item, in the server's order; an empty item list yields an
        // empty result.
        for (CallLog.CallLogItem item : callLog.getItems()) {

            // Every item is built with effectiveBlockState set to false; displayBlockToggle is
            // true only when the item's number is null or empty.
            boolean effectiveBlockState = false;
            boolean displayBlockToggle = StringParsingUtils.isNullOrEmpty(item.getNumber());

            RecentActivityDisplayable activityItem = ApiUtils.toRecentActivity(item, effectiveBlockState, displayBlockToggle);
            activityObjects.add(activityItem);
        }
        return activityObjects;
    }

    /**
     * A null callback is allowed and skipped. The callback runs inside doOnNext on the io thread,
     * so anything it throws ends the stream with that error.
     */
    private static void notifyCallBack(RecentActivityCallBack callBack, CallLog responseBody) throws Exception {
        if (callBack != null) {
            callBack.onCallLogReceived(responseBody);
        }
    }

    //Call Log
    public static Observer<Response<Void>> createDeleteActivityObserver(
            List<Integer> controlNumbers, @Nullable Beacon217Action logLevel) {

        // Resolved lazily, so the beacon provider is looked up only when a beacon is sent, which
        // happens only when logLevel is non-null.
        final Lazy<BeaconBuilderProvider> beaconBuilderProvider =
                KoinJavaComponent.inject(BeaconBuilderProvider.class);

        return new Observer<Response<Void>>() {

            // Inside this anonymous class, this field shadows the class-wide analytics field, so
            // this observer reports through AnalyticsWrapper.getGlobalInstance.
            final AnalyticsWrapper analytics = AnalyticsWrapper.getGlobalInstance();
            private final Lazy<ActivityDao> activityDao = KoinJavaComponent.inject(ActivityDao.class);

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Response<Void> success) {
                // A response outside the successful range is rerouted to this observer's own
                // onError as an HttpException. The failure beacon and error analytics then fire,
                // and no local rows are deleted.
                if (!success.isSuccessful()) {
                    onError(new HttpException(success));
                    return;
                }

                if (null != logLevel) {
                    beaconBuilderProvider.getValue().getBeacon217(logLevel).applyApiResult(true).send();
                }

                LogUtil.debug("NeotronRepositoryImpl#", "Successfully deleted " + controlNumbers.size() + " call log items.");

                // Local rows are removed only after the server confirmed the delete. These are the
                // control numbers given to createDeleteActivityObserver, which can differ from the
                // set performDelete sent. The DAO reports back through a coroutine callback on
                // Dispatchers.IO that only logs.
                activityDao.getValue().deleteActivity(controlNumbers,
                        CoroutineCallback.Companion.onResult((result, exception) -> logDeleteResult(result, exception), Dispatchers.getIO()));

                analytics.trackApiResponse(1, 99, success.code());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The failure beacon is sent for every error, including an EmptyListException,
                // where no request was made.
                if (null != logLevel) {
                    beaconBuilderProvider.getValue().getBeacon217(logLevel).applyApiResult(false).send();
                }

                if (e instanceof EmptyListException) {
                    LogUtil.info("NeotronRepositoryImpl#", "Empty list for call log deletion. " +
                            "User selected UNDO, or this is a back/foreground check.");
                } else {
                    LogUtil.e("NeotronRepositoryImpl#", "Error while deleting call log items.", e);
                    // Errors that are not HttpException instances are reported to analytics with a
                    // null response code.
                    Integer responseCode = null;
                    if(e instanceof HttpException) {
                        responseCode = ((HttpException)e).code();
                    }
                    analytics.trackApiResponse(1, 99, responseCode);
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public static Observer<Response<Void>> getDefaultEventSummaryDeleteObserver(EventSummaryItem eventSummaryItem) {
        return createDeleteEventSummaryObserver(eventSummaryItem, null);
    }

    public static Observer<Response<Void>> getDefaultEventSummaryDeleteObserver(EventSummaryItem eventSummaryItem, @Nullable Beacon217Action logLevel) {
        return createDeleteEventSummaryObserver(eventSummaryItem, logLevel);
    }

    public static Observer<Response<Void>> createDeleteEventSummaryObserver(EventSummaryItem eventSummaryItem, @Nullable Beacon217Action logLevel) {
        // On success, the single item is removed through the use case and then the status code is
        // reported. A response outside the successful range goes through this observer's own
        // onError as an HttpException.
        return new Observer<Response<Void>>() {
            final DeleteEventSummaryItemFromRealmUseCase deleteEventSummaryItemFromRealmUseCase
                    = AppServiceLocator.INSTANCE.getDeleteEventSummaryItemFromRealmUseCase();

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<Void> success) {
                if (!success.isSuccessful()) {
                    onError(new HttpException(success));
                    return;
                }

                LogUtil.debug("NeotronRepositoryImpl#", "deleting eventSummaryItem with Id " + eventSummaryItem.getId());
                // When this observer is used with deleteEventSummary, this call runs on the main
                // thread, because that method observes on it before subscribing the observer.
                deleteEventSummaryItemFromRealmUseCase.deleteSync(eventSummaryItem);

                analytics.trackApiResponse(1, 99, success.code());
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof EmptyListException) {
                    LogUtil.info("NeotronRepositoryImpl#", "Empty list for event summary deletion. " +
                            "User selected UNDO, or this is a back/foreground check.");
                } else {
                    LogUtil.e("NeotronRepositoryImpl#", "Error while deleting event summary items.", e);
                    Integer responseCode = null;
                    if(e instanceof HttpException) {
                        responseCode = ((HttpException)e).code();
                    }
                    analytics.trackApiResponse(1, 99, responseCode);
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Only logs the outcome of the local delete; a failure here is not retried or passed on.
     */
    private static void logDeleteResult(Unit result, Throwable exception) {
        LogUtil.debug("NeotronRepositoryImpl#", "Delete ActivityItem finished");
        LogUtil.debug("NeotronRepositoryImpl#", "Result: " + result);
        LogUtil.debug("NeotronRepositoryImpl#", "Exception: " + exception);
    }

    @Override
    public void deleteCallLogs(@NotNull List<Integer> controlNumbers, @NotNull Observer<Response<Void>> observer) {
        // The random key only tags log lines, linking this call to its deferred step in
        // performDelete.
        String deleteKey = UUID.randomUUID().toString();
        LogUtil.info("NeotronRepositoryImpl#", "Delete called. key = " + deleteKey);

        // Marking runs first, and flatMap waits for its Unit. As a result, performDelete reads the
        // outstanding deletes only after these control numbers have been flagged.
        Observable<Response<Void>> observable =
                Observable.defer(() -> markActivityForDeletion(controlNumbers))
                        .flatMap(unit -> performDelete(deleteKey, unit));

        // Without a network the Observable is never subscribed. Because of defer, the items are
        // not even marked locally, and the observer receives no callback at all.
        if (NetworkChecks.INSTANCE.isNetworkAvailable(MainApplication.getInstance())) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    @Override
    public void deleteEventSummary(@NonNull EventSummaryDeleteRequest deleteRequest, @NonNull Observer<Response<Void>> observer) {
        String deleteKey = UUID.randomUUID().toString();
        LogUtil.info("NeotronRepositoryImpl#", "Delete called. key = " + deleteKey);

        // There is no network check here, unlike in deleteCallLogs; any failure reaches
        // observer.onError.
        Observable<Response<Void>> observable =
                Observable.defer(() -> deleteEventSummaries(deleteRequest));

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private ObservableSource<Response<Void>> deleteEventSummaries(EventSummaryDeleteRequest deleteRequest) throws Exception {
        // Because this runs inside defer, the timezone offset is read at subscription time.
        final int offsetOfTimeZoneInMins = getTimezoneOffsetMinutes();
        return remoteNeotron.getCallLogService().deleteEventSummaryObservable(1, ApiUtils.getMsisdn(), offsetOfTimeZoneInMins, deleteRequest, authHeaders());
    }

    private ObservableSource<Unit> markActivityForDeletion(
            List<Integer> controlNumbers) throws Exception {
        // Flags the given items with true and turns the DAO's reactive result into an Observable,
        // which the flatMap in deleteCallLogs waits on.
        return activityDao.getValue()
                .markActivityForDeletionObservable(controlNumbers, true)
                .toObservable();
    }

    private ObservableSource<Response<Void>> performDelete(String deleteKey, Unit unit) throws Exception {
        LogUtil.info("NeotronRepositoryImpl#", "Delete deferred called. key = " + deleteKey);
        // Sends every outstanding delete the DAO reports, not only the ids passed to
        // deleteCallLogs. Items flagged earlier and still outstanding therefore go out in the same
        // request.
        List<ActivityItem> deletables = activityDao.getValue().getOutstandingActivityDeletes();

        List<Integer> eligibleIds = deletables
                .stream()
                .map(ActivityItem::getControlNumber)
                .collect(java.util.stream.Collectors.toList());

        LogUtil.info("NeotronRepositoryImpl#", "Got " + eligibleIds.size()
                + " deletables. key = " + deleteKey);

        // An empty list means nothing is outstanding. The request is skipped, and the subscribed
        // observer receives an EmptyListException instead of a response.
        if (eligibleIds.isEmpty()) {
            LogUtil.info("NeotronRepositoryImpl#",
                    "No eligible call log deletes. Don't do API request. User probably selected UNDO. key = " + deleteKey);
            return Observable.error(new EmptyListException("Empty list for call log deletion. Do nothing."));
        }

        CallLogDeleteRequest deleteRequest = new CallLogDeleteRequest(eligibleIds);
        LogUtil.info("NeotronRepositoryImpl#", "Found " + eligibleIds.size()
                + " eligible call log deletes. Sending API request. key = " + deleteKey);
        return remoteNeotron.getCallLogService()
                .deleteActivityItemsObservable(1, ApiUtils.getMsisdn(), deleteRequest, authHeaders());
    }

    @Nullable
    public static Observable<List<ApiUtils.ActivityFromCaller>> getActivityFromCallers(
            int page, boolean isCategorySuppressed, boolean isNameSuppressed) {
        return getInstance().fetchActivityFromCallers(page, isCategorySuppressed, isNameSuppressed);
    }

    public static void refreshActivities(@Nullable Consumer<List<ApiUtils.ActivityFromCaller>> callback,
                                         @Nullable Consumer<Throwable> errorConsumer, boolean needsMigration) {
        getInstance().loadCallLog(callback, errorConsumer, needsMigration);
    }

    @Override
    public void loadCallLog(@Nullable Consumer<List<ApiUtils.ActivityFromCaller>> callback,
                            @Nullable Consumer<Throwable> errorConsumer,
                            boolean needsMigration) {
        // Paging starts at page 1 from the control number that ApiUtils supplies, and
        // fetchActivityPages follows later pages itself.
        int startingControlNumber = ApiUtils.getStartingControlNumber();
        fetchActivityPages(callback, errorConsumer, 1, startingControlNumber, needsMigration);
    }

    @Nullable
    public static Observable<List<ApiUtils.ActivityFromCaller>> getActivityFromCallersInRange(Date startDate, @Nullable Date endDate, int page, boolean isCategorySuppressed, boolean isNameSuppressed) {
        return getInstance().fetchActivityFromCallersInRange(startDate, endDate, page, isCategorySuppressed, isNameSuppressed);
    }

    private void fetchActivityPages(@Nullable Consumer<List<ApiUtils.ActivityFromCaller>> callback,
                                    @Nullable Consumer<Throwable> errorConsumer, int page,
                                    int startingControlNumber, boolean needsMigration) {
        // The default is a logging handler, so neither subscription below is left without an error
        // handler. Later pages still receive the original errorConsumer, which may be null.
        Consumer<Throwable> errorCallBack = errorConsumer != null ? errorConsumer : (Consumer<Throwable>) e -> logCallbackError(e);

        // For example, a starting control number of 500 gives fromctrlnum:500. When a non-zero
        // deletion time is stored, a date query for that time is combined in.
        String query = "fromctrlnum:" + startingControlNumber;
        long oldestActivityDeleted = PreferenceUtils.getLong("PREF_OLDEST_ACTIVITY_ITEM_DELETED");
        if (oldestActivityDeleted != 0) {
            query = ApiUtils.combineQueries(query, ApiUtils.buildDateQuery(new Date(oldestActivityDeleted)));
        }

        String finalQuery = query;
        // share lets the callback branch and the paging subscriber below use a single request
        // while both are subscribed, instead of each triggering its own.
        Observable<CallLog> callLogObservable = Observable.defer(() -> fetchActivityItems(page, finalQuery))
                .subscribeOn(Schedulers.io())
                .share();

        // checkSimSwap throws only on this branch, so an abandoned page never reaches the
        // callback. The paging subscriber below still receives the raw CallLog.
        Observable<List<ApiUtils.ActivityFromCaller>> activityObservable = callLogObservable
                .doOnNext(callLog -> checkSimSwap(callLog))
                .map(callLog -> mapCallLogSuppressed(callLog))
                .map(list -> mapActivityList(list))
                .share();

        // Without a callback, this branch is never subscribed. The SIM-swap check and the mapping
        // are then skipped, and only paging runs.
        if (callback != null) {
            activityObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback, errorCallBack);
        }

        // Subscribed after the callback branch. It drives the recursion by calling
        // fetchActivityPages for the next page, and each call makes its own request.
        callLogObservable.subscribe(callLog -> handleCallLogPage(needsMigration, startingControlNumber, callback, errorConsumer, callLog), errorCallBack);
    }

    private static void logCallbackError(Throwable e) throws Exception {
        LogUtil.e("NeotronRepositoryImpl#", "", e);
    }

    /**
     * Every activity page is requested with a fixed size of 100.
     */
    private ObservableSource<CallLog> fetchActivityItems(int page, String query) throws Exception {
        return remoteNeotron.getCallLogService().getActivityItemsObservable(1, ApiUtils.getMsisdn(),
                page, 100, query, authHeaders());
    }

    /**
     * The suppression flags come from Caller's global settings at mapping time, not from the
     * caller of loadCallLog.
     */
    private static List<ApiUtils.ActivityFromCaller> mapCallLogSuppressed(CallLog callLog) throws Exception {
        return ApiUtils.toActivityFromCallers(callLog, Caller.shouldSuppressCategory(), Caller.shouldSuppressName(), true);
    }

    /**
     * Throws an IllegalStateException when the EULA flag is false or PREF_MSISDN_CHANGE_CLEAR_DATA
     * is set. This ends the mapped branch with an error instead of delivering the page.
     */
    private static void checkSimSwap(CallLog callLog) {
        boolean eulaAccepted = PreferenceUtils.getBoolean("PREF_EULA_ACCEPTED", false);
        boolean clearingInProgress = PreferenceUtils.getBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", false);
        if (!eulaAccepted || clearingInProgress) {
            // Abandon this call log response after a SIM swap.
            LogUtil.warn("NeotronRepositoryImpl#",
                    "A SIM swap was done, so abandon this call log response. eulaAccepted = " + eulaAccepted +
                            " clearDataInProg = " + clearingInProgress);

            throw new IllegalStateException("Can't persist call log after SIM swap.");
        }
    }

    /**
     * Passes false for both suppression flags and for the last argument. mapCallLogSuppressed
     * instead uses Caller's global settings and passes true.
     */
    private static List<ApiUtils.ActivityFromCaller> mapCallLogUnfiltered(CallLog callLog) throws Exception {
        return ApiUtils.toActivityFromCallers(callLog, false, false, false);
    }

    /**
     * Hands the mapped list to ApiUtils.processActivities with fixed arguments. The raw List
     * parameter accepts the output of mapCallLogSuppressed.
     */
    private static List<ApiUtils.ActivityFromCaller> mapActivityList(List activityList) throws Exception {
        return ApiUtils.processActivities(activityList, false, false, -1, false);
    }

    private void handleCallLogPage(boolean needsMigration, int startingControlNumber, Consumer consumer, Consumer errorConsumer, CallLog callLog) throws Exception {
        // The server's morePages flag is trusted first. The remainder is computed only when that
        // flag is false and a count other than -1 was returned.
        boolean hasMorePages = callLog.getMorePages();

        // Fall back to the item count when the server doesn't flag more pages
        if (!hasMorePages && callLog.getCount() != -1) {
            // page * pageSize counts the items up to and including this page. Page 2 with size 100
            // covers 200: a count of 250 leaves 50, so another page is fetched, while a count of
            // 200 leaves 0 and paging stops.
            int totalItemsOnThisPage = callLog.getPage() * callLog.getPageSize();
            int numLeft = callLog.getCount() - totalItemsOnThisPage;
            hasMorePages = numLeft > 0;
        }

        if (hasMorePages) {
            LogUtil.verbose("NeotronRepositoryImpl#", "Got items from control number. " +
                    "On page " + callLog.getPage() + " with page size of " + callLog.getPageSize() +
                    " there are some itemsLeft, so going to get next page.");
            // During migration, later pages are fetched without a callback or error consumer. Only
            // the first page's list reaches the original callback; later pages are neither mapped
            // nor checked by checkSimSwap.
            if (needsMigration) {
                fetchActivityPages(null, null, callLog.getPage() + 1, startingControlNumber, true);
            } else {
                fetchActivityPages(consumer, errorConsumer, callLog.getPage() + 1, startingControlNumber, false);
            }
        }
    }

    //FeatureState
    @Nullable
    public static Observable<FeatureState> getFeatureState() {
        return getInstance().fetchFeatureState();
    }

    @Nullable
    public Observable<FeatureState> fetchFeatureState() {
        // Network availability is checked once, when this method is called. A null return means
        // offline, and fetchFeatureStateAsync turns that into an error.
        Observable<FeatureState> observable = Observable.defer(() -> fetchFeaturesObservable());
        if (NetworkChecks.INSTANCE.isNetworkAvailable(MainApplication.getInstance())) {
            return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        } else {
            return null;
        }
    }

    private static ObservableSource<FeatureState> fetchFeaturesObservable() throws Exception {
        return FoRemoteNeotron.INSTANCE.getFeaturesAndUserPrefsService().getFeaturesObservable(
                1, ApiUtils.getMsisdn(), NeotronRepositoryImpl.authHeaders());
    }

    public static void getFeatureStateAsync(Consumer<FeatureState> onSuccess, @Nullable Consumer<Throwable> onError) {
        getInstance().fetchFeatureStateAsync(onSuccess, onError);
    }

    public void fetchFeatureStateAsync(Consumer<FeatureState> onSuccess, @Nullable Consumer<Throwable> onError) {
        // Goes through the static getFeatureState, which uses the singleton rather than this
        // instance.
        Observable<FeatureState> featureObservable = getFeatureState();
        if (featureObservable == null) {
            if (onError != null) {
                // When offline, a new ApiUtils.RetrofitBuildError is handed to onError
                // synchronously, as an emitted item, without any request. Nothing is reported when
                // onError is null.
                Observable.just(new ApiUtils.RetrofitBuildError()).subscribe(onError);
            }
            return;
        } else if (onError != null) {
            featureObservable.subscribe(onSuccess, onError);
        } else {
            featureObservable.subscribe(onSuccess, (Consumer<Throwable>) e -> logFeatureError(e));
        }
    }

    @Nullable
    public static FeatureState getFeatureStateNow() {
        return getInstance().fetchFeatureStateNow();
    }

    @Nullable
    public FeatureState fetchFeatureStateNow() {
        // Returns null before any request when there is no application instance.
        if (MainApplication.getInstance() == null) {
            return null;
        }
        // No schedulers are applied, so the request runs on the calling thread. blockingSingle
        // waits for exactly one item; an error, an empty result or more than one item throws, and
        // the catch below turns that into null.
        Observable<FeatureState> featureStates = Observable.defer(() -> fetchFeaturesNow());
        try {
            return featureStates.blockingSingle();
        } catch (Exception e) {
            LogUtil.e("NeotronRepositoryImpl#", "", e);
            return null;
        }
    }

    private static void logFeatureError(Throwable e) throws Exception {
        LogUtil.e("NeotronRepositoryImpl#", "", e);
    }

    private static ObservableSource<FeatureState> fetchFeaturesNow() throws Exception {
        return FoRemoteNeotron.INSTANCE.getFeaturesAndUserPrefsService().getFeaturesObservable(
                1, ApiUtils.getMsisdn(), NeotronRepositoryImpl.authHeaders());
    }

    @Nullable
    public Observable<List<ApiUtils.ActivityFromCaller>> fetchActivityFromCallers(int page, boolean isCategorySuppressed, boolean isNameSuppressed) {
        String query;
        // A deletion 10 days ago is newer than the 30-day cutoff, so it gives a since-query from
        // that deletion. A deletion 45 days ago, or a stored value of 0 or less, falls back to the
        // default query.
        long oldestTime = PreferenceUtils.getLong("PREF_OLDEST_ACTIVITY_ITEM_DELETED");

        if (oldestTime > 0) {
            Date deleteDate = new Date(oldestTime);
            Date thirtyDaysAgo = ApiUtils.daysAgo(30);
            if (thirtyDaysAgo.getTime() < deleteDate.getTime()) {
                query = ApiUtils.buildSinceQuery(deleteDate);
            } else {
                query = ApiUtils.buildDefaultQuery();
            }
        } else {
            //we haven't deleted anything yet
            query = ApiUtils.buildDefaultQuery();
        }

        String finalQuery = query;
        Observable<CallLog> logObservable = Observable.defer(() -> fetchActivityItemsFrom(page, finalQuery));
        // Offline, this returns null rather than an Observable that errors; the network check
        // happens at call time, not on subscription.
        if (NetworkChecks.INSTANCE.isNetworkAvailable(MainApplication.getInstance())) {
            return logObservable
                .subscribeOn(Schedulers.io())
                .map(callLog -> filterActivityLog(isCategorySuppressed, isNameSuppressed, callLog))
                .observeOn(AndroidSchedulers.mainThread());
        } else {
            return null;
        }
    }

    private ObservableSource<CallLog> fetchActivityItemsFrom(int page, String query) throws Exception {
        return remoteNeotron.getCallLogService().getActivityItemsObservable(1, ApiUtils.getMsisdn(),
                page, 100, query, authHeaders());
    }

    private static List<ApiUtils.ActivityFromCaller> filterActivityLog(boolean isCategorySuppressed, boolean isNameSuppressed, CallLog callLog) throws Exception {
        return ApiUtils.toActivityFromCallers(callLog, isCategorySuppressed, isNameSuppressed, false);
    }

    @Nullable
    public Observable<List<ApiUtils.ActivityFromCaller>> fetchActivityFromCallersInRange(@NotNull Date startDate, @Nullable Date endDate, int page, boolean isCategorySuppressed, boolean isNameSuppressed) {
        String query;
        if (endDate != null) {
            // With an end date, the query is the end-date query and the from-query joined by a
            // literal "|" character. Without one, only the from-query is sent.
            query = ApiUtils.buildDateQuery(endDate) + "|" + ApiUtils.buildFromQuery(startDate);
        } else {
            query = ApiUtils.buildFromQuery(startDate);
        }

        String finalQuery = query;
        return Observable.defer(() -> fetchActivityItemsByDate(page, finalQuery))
                .subscribeOn(Schedulers.io())
                .map(callLog -> filterActivityByDate(isCategorySuppressed, isNameSuppressed, callLog))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<CallLog> fetchActivityItemsByDate(int page, String query) throws Exception {
        return remoteNeotron.getCallLogService().getActivityItemsObservable(1, ApiUtils.getMsisdn(),
                page, 100, query, authHeaders());
    }

    private static List<ApiUtils.ActivityFromCaller> filterActivityByDate(boolean isCategorySuppressed, boolean isNameSuppressed, CallLog callLog) throws Exception {
        return ApiUtils.toActivityFromCallers(callLog, isCategorySuppressed, isNameSuppressed, false);
    }

    //synced user prefs
    public static Observable<List<ApiUtils.SettingForCaller>> getSyncedUserPrefs(boolean turnOn, @Nullable ApiUtils.SyncedUserPrefsCallBack callBack, int pageNumber) {
        return getInstance().fetchSyncedUserPrefs(turnOn, callBack, pageNumber);
    }

    public Observable<List<ApiUtils.SettingForCaller>> fetchSyncedUserPrefs(boolean turnOn, ApiUtils.SyncedUserPrefsCallBack callBack, int pageNumber) {
        // This is the page-number request. concatMap hands its response to
        // fetchRemainingUserPreferencePages, which fetches and merges every later page before the
        // mapping steps run.
        Observable<UserPreferenceResponse> callLogObservable = Observable.defer(() -> fetchUserPreferencePage(pageNumber));

        LogUtil.debug("NeotronRepositoryImpl#", "get call type called");
        return callLogObservable
                .subscribeOn(Schedulers.io())
                .concatMap(response -> fetchRemainingUserPreferencePages(pageNumber, response))
                .map(ApiUtils::toPreferenceItems)
                .map(list -> mapSettingsForCallers(turnOn, callBack, list))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource<UserPreferenceResponse> fetchUserPreferencePage(int page) throws Exception {
        return FoRemoteNeotron.INSTANCE.getFeaturesAndUserPrefsService().getUserPreferenceItemsObservable(
                1, ApiUtils.getMsisdn(), page, null, null, NeotronRepositoryImpl.authHeaders());
    }

    private ObservableSource<UserPreferenceResponse> fetchRemainingUserPreferencePages(int pageNumber, UserPreferenceResponse firstPage) throws Exception {
        // When more pages exist, page N is zipped with the fully merged result that starts at page
        // N+1. For example, pages 1, 2 and 3 holding 2, 3 and 1 items end up as page 1's response
        // holding all 6 items.
        if (firstPage.getMorePages()) {
            Observable<UserPreferenceResponse> firstPageObservable = Observable.just(firstPage);
            Observable<UserPreferenceResponse> secondPageObservable = fetchUserPreferences(pageNumber + 1);
            return Observable.zip(firstPageObservable, secondPageObservable, (firstPageToMerge, secondPageToMerge) -> mergeUserPreferenceResponses(firstPageToMerge, secondPageToMerge));
        } else {
            return Observable.just(firstPage);
        }
    }

    /**
     * Appends the second page's items to the first page's list in place and returns the first
     * response object, so that list must accept additions.
     */
    private static UserPreferenceResponse mergeUserPreferenceResponses(UserPreferenceResponse firstPageToMerge, UserPreferenceResponse secondPageToMerge) throws Exception {
        firstPageToMerge.getPreferenceItems().addAll(secondPageToMerge.getPreferenceItems());
        return firstPageToMerge;
    }

    private static List<ApiUtils.SettingForCaller> mapSettingsForCallers(boolean turnOn, ApiUtils.SyncedUserPrefsCallBack callBack, List prefs) throws Exception {
        return ApiUtils.toSettingsForCallers(prefs, turnOn, callBack);
    }

    /**
     * Runs the same fetch-and-merge recursion without the mapping or the main-thread hop, so the
     * zip in the caller receives one merged raw response.
     */
    private Observable<UserPreferenceResponse> fetchUserPreferences(int pageNumber) {
        Observable<UserPreferenceResponse> callLogObservable = Observable.defer(() -> fetchUserPreferenceItems(pageNumber));

        LogUtil.debug("NeotronRepositoryImpl#", "get call type called");
        return callLogObservable
                .subscribeOn(Schedulers.io())
                .concatMap(response -> fetchRemainingPreferencePages(pageNumber, response));
    }

    private static ObservableSource<UserPreferenceResponse> fetchUserPreferenceItems(int page) throws Exception {
        return FoRemoteNeotron.INSTANCE.getFeaturesAndUserPrefsService().getUserPreferenceItemsObservable(
                1, ApiUtils.getMsisdn(), page, null, null, NeotronRepositoryImpl.authHeaders());
    }

    private ObservableSource<UserPreferenceResponse> fetchRemainingPreferencePages(int pageNumber, UserPreferenceResponse firstPage) throws Exception {
        if (firstPage.getMorePages()) {
            Observable<UserPreferenceResponse> firstPageObservable = Observable.just(firstPage);
            Observable<UserPreferenceResponse> secondPageObservable = fetchUserPreferences(pageNumber + 1);
            return Observable.zip(firstPageObservable, secondPageObservable, (firstPageToMerge, secondPageToMerge) -> mergePreferences(firstPageToMerge, secondPageToMerge));
        } else {
            return Observable.just(firstPage);
        }
    }

    private static UserPreferenceResponse mergePreferences(UserPreferenceResponse firstPageToMerge, UserPreferenceResponse secondPageToMerge) throws Exception {
        firstPageToMerge.getPreferenceItems().addAll(secondPageToMerge.getPreferenceItems());
        return firstPageToMerge;
    }

    //category settings
    public static Observable<CategorySettingList> getCategorySettings() {
        return getInstance().fetchCategorySettings();
    }

    public Observable<CategorySettingList> fetchCategorySettings() {
        // Each fetched list is written to the local categories on the io thread before it is
        // delivered, so subscribers can read the store from onNext.
        return Observable.defer(() -> fetchCategorySettingsObservable())
                .subscribeOn(Schedulers.io())
                .doOnNext(this::updateCategoriesLocally)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<CategorySettingList> fetchCategorySettingsObservable() throws Exception {
                return remoteNeotron.getFeaturesAndUserPrefsService().getCategorySettingObservable(
                1, ApiUtils.getMsisdn(), authHeaders());
    }

    /**
     * Each setting becomes a Category whose state is OnOffState.fromBoolean of whether its
     * disposition equals the SEND_TO_VOICEMAIL value; the blocked flag is not read. The whole set
     * is written in a single updateCategories call.
     */
    private void updateCategoriesLocally(CategorySettingList newSettings) {
        final HashSet<Category> categories = new HashSet<>();

        for (CategorySetting setting : newSettings.getSettings()) {
            OnOffState state = OnOffState.Companion.fromBoolean(setting.getDisposition() ==
                    Constants.Disposition.SEND_TO_VOICEMAIL.getValue());
            Category category = new Category(setting.getBucketId(), state);
            categories.add(category);
        }

        categoryDao.getValue().updateCategories(categories);
    }

    public static Observable<Response<Void>> updateCategorySettings(List<CategorySetting> settings) {
        return getInstance().saveCategorySettings(settings);
    }

    public Observable<Response<Void>> saveCategorySettings(List<CategorySetting> settings) {
        CategorySettingList categorySettingList = new CategorySettingList();
        categorySettingList.setSettings(settings);
        // The local write happens when this method is called, before subscription, and no error
        // step in this chain touches the local categories afterwards.
        updateCategoriesLocally(categorySettingList);

        return Observable.defer(() -> putCategorySettings(categorySettingList))
                .map(ApiUtils::checkResponse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<Response<Void>> putCategorySettings(CategorySettingList categorySettingList) throws Exception {
        return remoteNeotron.getFeaturesAndUserPrefsService()
                .putCategorySettingObservable(1, ApiUtils.getMsisdn(), categorySettingList, authHeaders());
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public Observable<Response<Void>> updateCallerSettings(int categoryId, boolean undoing, int prevDisposition, boolean isCallerSpecific) {
        // With undoing = false, previousState comes from true, newState from false, and the
        // setting is sent with blocked = false; undoing = true swaps all three.
        boolean autoApprovedState = !undoing;
        OnOffState previousState = OnOffState.Companion.fromBoolean(autoApprovedState);
        OnOffState newState = OnOffState.Companion.fromBoolean(undoing);

        CategorySetting categorySetting = new CategorySetting();
        categorySetting.setBlocked(undoing);
        categorySetting.setDisposition(prevDisposition);
        categorySetting.setBucketId(categoryId);

        CategorySettingList categorySettingList = new CategorySettingList();
        ArrayList<CategorySetting> categorySettings = new ArrayList<>();
        categorySettings.add(categorySetting);
        categorySettingList.setSettings(categorySettings);

        //update local db and hit api - if unsuccessful revert local db to original state
        return Observable.defer(() ->
                updateCategorySetting(categoryId, newState, isCallerSpecific, categorySettingList))
                .map(ApiUtils::checkResponse)
                .subscribeOn(Schedulers.io())
                .doOnError(e -> onCategoryUpdateError(categoryId, previousState, e))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Writes newState locally first. It then either PUTs the one-item list, or, for a
     * caller-specific change, returns a synthetic success Response without making a request.
     */
    private ObservableSource<Response<Void>> updateCategorySetting(int categoryId, OnOffState state,
                                                   boolean isCallerSpecific, CategorySettingList categorySettingList)
            throws Exception{
        //update local db with any values sent out for update
        categoryDao.getValue().updateCategory(
                new Category(categoryId, state));

        //if caller-specific setting, we will not put user prefs to the API
        if (!isCallerSpecific) {
            return remoteNeotron.getFeaturesAndUserPrefsService()
                    .putCategorySettingObservable(1, ApiUtils.getMsisdn(), categorySettingList, authHeaders());
        } else {
            return Observable.just(Response.success(null));
        }
    }

    /**
     * Registered through doOnError in updateCallerSettings. Any error from the local write, the
     * request or ApiUtils.checkResponse restores previousState, and the error still reaches the
     * subscriber.
     */
    private void onCategoryUpdateError(int categoryId, OnOffState currentState, Throwable e)
            throws Exception {
        categoryDao.getValue().updateCategory(new Category(categoryId, currentState));
    }

    /**
     * TimeZone.getOffset includes daylight saving at the current instant, and the integer division
     * truncates. For example, UTC-5 is -18000000 ms, giving -300, and UTC+5:45 is 20700000 ms,
     * giving 345.
     */
    public static int getTimezoneOffsetMinutes() {
        TimeZone timeZone = TimeZone.getDefault();
        return timeZone.getOffset(new Date().getTime()) / 60000;
    }

    /**
     * Used by the newer-summaries chain, with a fixed page size of 50.
     */
    private ObservableSource<EventSummary> fetchEventSummaryPage(int offsetOfTimeZoneInMins, int page, String query) throws Exception {
        return remoteNeotron.getCallLogService().getEventSummaryObservable(1, ApiUtils.getMsisdn(), 2,
                offsetOfTimeZoneInMins, page, 50, query, "date:desc", authHeaders());
    }

    public static Observable<List<RecentActivityDisplayable>> getNewerEventSummaries() {
        return getInstance().fetchNewerEventSummaries();
    }

    @Nullable
    public Observable<List<RecentActivityDisplayable>> fetchNewerEventSummaries() {
        if (!Feature.PNB_MESSAGING.isEnabled()) {
            return null;
        }

        //cutoff date for pulling text messages from the api
        Date oldestItemDeletedTimeStamp = new Date(PreferenceUtils.getLong("PREF_OLDEST_EVENT_SUMMARY_ITEM_DELETED"));
        // The query date comes from DateUtils.latestOf over the stored deletion time, the date 30
        // days ago and ApiUtils.getReferenceDate. A stored value of 0 becomes the epoch date.
        Date referenceDate = ApiUtils.getReferenceDate();

        String query = ApiUtils.buildDateQuery(DateUtils.latestOf(oldestItemDeletedTimeStamp,
                DateUtils.latestOf(ApiUtils.daysAgo(30), referenceDate)));

        // Starts at page 1 with a cap of 3 pages. Only page 1's converted list reaches this
        // subscriber, and only that list is filtered to text items.
        return fetchNewerEventSummaryPage(1, 3, query)
                .subscribeOn(Schedulers.io())
                .map(this::filterTextMessages)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Nullable
    private Observable<List<RecentActivityDisplayable>> fetchNewerEventSummaryPage(int page, int currentPageSize, String query) {
        LogUtil.debug("NeotronRepositoryImpl#getNewerEventSummaryMessageItems", "page " + page + " of " + currentPageSize);
        // Returning null stops the chain when past the cap or when messaging is off; with a cap of
        // 3, page 4 returns null.
        if (page > currentPageSize || !Feature.PNB_MESSAGING.isEnabled()) {
            return null;
        }

        final int offsetOfTimeZoneInMins = getTimezoneOffsetMinutes();

        return Observable.defer(() -> fetchEventSummaryPage(offsetOfTimeZoneInMins, page, query))
                .subscribeOn(Schedulers.io())
                .doOnNext(summary -> handleNewerEventSummaryPage(page, currentPageSize, query, summary))
                .map(ApiUtils::toRecentActivities)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void handleNewerEventSummaryPage(int page, int currentPageSize, String query, EventSummary summary) throws Exception {
        boolean foundMoreNotified = summary.getMorePages();
        LogUtil.debug("NeotronRepositoryImpl#getNewerEventSummaryMessageItems", "morePages = " + foundMoreNotified);
        // Check morePages and also make sure not to go over our intended max page count
        if (foundMoreNotified && page < currentPageSize) {
            // The next page is requested only when the server flags more and page is below the
            // cap, so at most pages 1 to 3 are fetched. Its list is discarded here, and errors are
            // only logged.
            fetchNewerEventSummaryPage(page + 1, currentPageSize, query).subscribe(items -> { }, NeotronRepositoryImpl::logCallbackError);
        }
    }

    @Nullable
    public static Observable<List<RecentActivityDisplayable>> getOldestEventSummaries() {
        return getInstance().fetchOldestEventSummaries();
    }

    @Nullable
    public Observable<List<RecentActivityDisplayable>> fetchOldestEventSummaries() {

        Date oldestDate;
        //cutoff date for pulling text messages from the api
        long deletedAtMs = PreferenceUtils.getLong("PREF_OLDEST_EVENT_SUMMARY_ITEM_DELETED");
        // A stored value of 0 or less means no deletion time was recorded, so ApiUtils' default
        // oldest date is used instead.
        if (deletedAtMs > 0) {
            oldestDate = new Date(deletedAtMs);
        } else {
            //nothing deleted yet
            oldestDate = ApiUtils.getDefaultOldestDate();
        }

        String query = ApiUtils.buildSinceQuery(oldestDate);
        // The default query comes first and the since-query for the cutoff second.
        query = ApiUtils.combineQueries(ApiUtils.buildDefaultQuery(), query);

        // Uses the same cap of 3 pages as the newer chain, but these lists are not filtered to
        // text items.
        return getOlderEventSummaryMessages(1, 3, query);
    }

    @Nullable
    public static Observable<List<RecentActivityDisplayable>> getOlderEventSummaryMessages(int page, int currentPageSize, String query) {
        return getInstance().fetchOlderEventSummaryMessages(page, currentPageSize, query);
    }

    @Nullable
    public Observable<List<RecentActivityDisplayable>> fetchOlderEventSummaryMessages(int page, int currentPageSize, String query) {
        LogUtil.debug("NeotronRepositoryImpl#getOlderEventSummaryMessageItems", "page " + page + " of " + currentPageSize);
        if (page > currentPageSize || !Feature.PNB_MESSAGING.isEnabled()) {
            return null;
        }

        final int offsetOfTimeZoneInMins = getTimezoneOffsetMinutes();

        return Observable.defer(() -> fetchOlderEventSummaryObservable(offsetOfTimeZoneInMins, page, query))
                .subscribeOn(Schedulers.io())
                .doOnNext(summary -> handleOlderEventSummaryPage(page, currentPageSize, query, summary))
                .map(ApiUtils::toRecentActivities)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ObservableSource<EventSummary> fetchOlderEventSummaryObservable(int offsetOfTimeZoneInMins, int page, String query) throws Exception {
        return remoteNeotron.getCallLogService().getEventSummaryObservable(1, ApiUtils.getMsisdn(), 2,
                offsetOfTimeZoneInMins, page, 50, query, "date:desc", NeotronRepositoryImpl.authHeaders());
    }

    /**
     * When the server reports no more pages, PREF_EVENT_SUMMARY_RETRIEVED_ALL_ITEMS is set.
     * Stopping at the page cap while pages remain leaves that flag unset.
     */
    private static void handleOlderEventSummaryPage(int page, int currentPageSize, String query, EventSummary summary) throws Exception {
        // Check morePages and also make sure not to go over our intended max page count
        if (summary.getMorePages()) {
            if (page < currentPageSize) {
                getOlderEventSummaryMessages(page + 1, currentPageSize, query).subscribe(items -> { }, NeotronRepositoryImpl::logCallbackError);
            }
        } else {
            LogUtil.debug("NeotronRepositoryImpl#getOlderEventSummaryMessageItems",
                    "All event summary items retrieved from backend. Setting flag.");
            PreferenceUtils.putBoolean("PREF_EVENT_SUMMARY_RETRIEVED_ALL_ITEMS",true);
        }
    }

    //activity
    @Nullable
    public static Observable<List<ApiUtils.ActivityFromCaller>> getOldestActivity() {
        return getInstance().fetchOldestActivity();
    }

    @Nullable
    public Observable<List<ApiUtils.ActivityFromCaller>> fetchOldestActivity() {

        // The query uses toctrlnum with ApiUtils' oldest control number. A stored non-zero
        // deletion time adds a date query, as in fetchActivityPages.
        String query = "toctrlnum:" + ApiUtils.getOldestControlNumber();

        long oldestActivityDeleted = PreferenceUtils.getLong("PREF_OLDEST_ACTIVITY_ITEM_DELETED");

        if (oldestActivityDeleted != 0) {
            query = ApiUtils.combineQueries(query, ApiUtils.buildDateQuery(new Date(oldestActivityDeleted)));
        }
        String finalQuery = query;
        Observable<CallLog> callLogObservable =
                Observable.defer(() -> fetchActivityItemsToCaller(finalQuery));

        return callLogObservable
                .subscribeOn(ioScheduler)
                .map(NeotronRepositoryImpl::mapCallLogUnfiltered)
                .observeOn(mainScheduler);
    }

    /**
     * Requests only page 1 with 100 items; no further pages are followed, whatever the response
     * says.
     */
    private ObservableSource<CallLog> fetchActivityItemsToCaller(String query) throws Exception {
        return remoteNeotron.getCallLogService().getActivityItemsObservable(1, ApiUtils.getMsisdn(),
                1, 100, query, authHeaders());
    }

}
