/*
 * Observes every HTTP call passing through an OkHttp chain and turns its outcome into analytics
 * events without changing the response it returns. The intercept method classifies the URL as a
 * WSG endpoint, a MAS endpoint or neither, strips the "Analytics" header before the call proceeds,
 * and then takes one of two paths: WSG failures are parsed for an AUTH_SIT marker, while MAS calls
 * feed error tracking and beacons 111, 115, 122 and 126. Network exceptions are recorded and
 * rethrown. The private helpers re-read the request and response bodies with Gson; response bodies
 * are peeked, so the body downstream code reads is left intact.
 */
package com.valsaro.services.nameid.network;

import androidx.annotation.Keep;

import com.zaltevo.focore.remote_neotron.model.mata.FeatureResponse;
import com.zaltevo.focore.remote_neotron.model.mata.MataError;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.services.nameid.MainActivity;
import com.valsaro.services.nameid.analytics.Beacon126Builder;
import com.valsaro.services.nameid.analytics.BeaconBuilderProvider;
import com.valsaro.services.nameid.analytics.firebaseanalytics.FirebaseAnalyticsWrapper;
import com.valsaro.services.nameid.domain.usecase.features.CallerIdUseCase.CallerIdLocation;
import com.valsaro.services.nameid.model.MataRequest;
import com.valsaro.services.nameid.utility.AnalyticsWrapper;
import com.valsaro.services.nameid.utility.BuildUtils;
import com.valsaro.services.nameid.utility.LogUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import javax.annotation.Nonnull;

import kotlin.Lazy;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.koin.java.KoinJavaComponent;

/**
 * Holds no per-call state, so one instance can serve every request on the client; its only fields
 * are set once at construction.
 */
public class AnalyticsInterceptor implements Interceptor {
    private final String logTag = "AnalyticsInterceptor";
    /**
     * Koin resolves the provider lazily, on the first getValue call, which happens only when a
     * beacon is actually fired.
     */
    private final Lazy<BeaconBuilderProvider> beaconBuilderProvider = KoinJavaComponent.inject(BeaconBuilderProvider.class);
    /**
     * Evaluated once per instance; it decides which address identifies a MAS call for the life of
     * the interceptor.
     */
    private final boolean isBetaEndpoint = new BuildUtils().isBeta();
    private final FirebaseAnalyticsWrapper firebaseAnalytics;

    public AnalyticsInterceptor(FirebaseAnalyticsWrapper firebaseAnalytics) {
        super();
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Reports a finished WSG call with its send and receive timestamps, its method and its status
     * code. An error text is attached only when the body carries the AUTH_SIT marker.
     */
    private void recordResponseAnalytics(Request request, Response response) {
        String error = null;
        if (!response.isSuccessful()) {
            WsgError wsgError = parseWsgError(response);
            if (wsgError.sitAuthError) error = wsgError.message;
        }
        // The second path segment names the resource: for a path /api/userpreference/x the
        // segments are [api, userpreference, x], so "userpreference" is reported. A path with
        // fewer than two segments would throw here.
        String nounValues = request.url().pathSegments().get(1);
        AnalyticsWrapper.trackWsgCall(response.sentRequestAtMillis(), response.receivedResponseAtMillis(), nounValues, request.method(), response.code(), error);
    }

    /**
     * Used when no response exists, so the duration runs from the interceptor's own start time to
     * now and the status is reported as -99 with no error.
     */
    private void recordTimeoutAnalytics(Request request, Long calltimeStart) {
        String nounValues = request.url().pathSegments().get(1);
        AnalyticsWrapper.trackWsgCall(calltimeStart, System.currentTimeMillis(), nounValues, request.method(), -99, null);
    }

    /**
     * Serializes the request body into an in-memory buffer and decodes it as UTF-8; an IOException
     * yields an empty string. A request with no body makes writeTo fail with NullPointerException,
     * which is not caught here and reaches the caller.
     */
    private String readRequestBody(Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }

    /**
     * Returns null when the body is empty or not valid JSON for FeatureResponse; every beacon
     * caller checks for that null before using the result.
     */
    private FeatureResponse parseFeatureResponse(Response response) {
        Gson gson = new Gson();
        FeatureResponse featureResponse = null;

        try {
            // peekBody copies the body without consuming it, so the application can still read the
            // response afterwards.
            featureResponse = gson.fromJson(response.peekBody(Long.MAX_VALUE).string(), FeatureResponse.class);
        } catch (Exception e) {
            LogUtil.warn(logTag, "Unknown error getting feature response. Exception: " + e.getMessage());
        }

        return featureResponse;
    }

    /**
     * Decodes the request body into a MataRequest, or returns null when reading or decoding fails.
     * The NullPointerException from a bodiless request, such as a GET, is swallowed without a log
     * line, while any other failure gets a debug message.
     */
    private MataRequest parseMataRequest(Request request) {
        MataRequest mataRequest = null;

        try {
            Gson gson = new Gson();

            String requestBody = readRequestBody(request);
            mataRequest = gson.fromJson(requestBody, MataRequest.class);
        } catch (Exception e) {
            if (!(e instanceof NullPointerException)) {

                String message = "Exception getting requestBody from request.";
                LogUtil.debug(logTag, message);
            }
        }

        return mataRequest;
    }

    /**
     * Distinguishes an add from a removal of the SCAM_BLK feature: a PUT whose body carries that
     * feature code counts as an add. Any other request returns false, and only a request that is
     * neither a matching PUT nor a matching DELETE is logged as an error.
     */
    private boolean isScamBlockAdd(Request request) {
        MataRequest mataRequest = parseMataRequest(request);

        if (mataRequest != null && request.method().equals("PUT") && mataRequest.getFeatureCode().equals("SCAM_BLK")) {
            return true;
        }

        // A DELETE names the feature in the fourth path segment; the size check prevents an index
        // error on shorter paths.
        if (request.method().equals("DELETE") && (request.url().pathSegments().size() >= 4) && request.url().pathSegments().get(3).equals("SCAM_BLK")) {
            return false;
        }

        LogUtil.warn(logTag, "Error. Neither add or remove for beacon111.");
        return false;
    }

    /**
     * True for a PUT with feature code SCAM_BLK in the body or a DELETE with SCAM_BLK as the
     * fourth path segment. The same conditions as isScamBlockAdd, joined with OR, gate whether
     * beacon 111 fires at all.
     */
    private boolean isScamBlockUpdate(Request request) {
        MataRequest mataRequest = parseMataRequest(request);
        return ((mataRequest != null) && request.method().equals("PUT") && mataRequest.getFeatureCode().equals("SCAM_BLK")) || (request.method().equals("DELETE") && (request.url().pathSegments().size() >= 4) && request.url().pathSegments().get(3).equals("SCAM_BLK"));
    }

    /**
     * Same add-or-remove rule as isScamBlockAdd, applied to the CALLERID feature code.
     */
    private boolean isCallerIdAdd(Request request) {
        MataRequest mataRequest = parseMataRequest(request);

        if (mataRequest != null && request.method().equals("PUT") && mataRequest.getFeatureCode().equals("CALLERID")) {
            return true;
        }

        if (request.method().equals("DELETE") && (request.url().pathSegments().size() >= 4) && request.url().pathSegments().get(3).equals("CALLERID")) {
            return false;
        }

        LogUtil.warn(logTag, "Error. Neither add or remove for beacon122.");
        return false;
    }

    private boolean isCallerIdUpdate(Request request) {
        MataRequest mataRequest = parseMataRequest(request);
        return ((mataRequest != null) && request.method().equals("PUT") && mataRequest.getFeatureCode().equals("CALLERID")) || (request.method().equals("DELETE") && (request.url().pathSegments().size() >= 4) && request.url().pathSegments().get(3).equals("CALLERID"));
    }

    /**
     * Sends beacon 111 for a scam-block change, marked success only for a 2xx response. It takes
     * its location from a shared beacon value whose default is "SCAMBLOCK".
     */
    private void fireBeacon111(Request request, Response response) {
        boolean isScamblockAdd = isScamBlockAdd(request);
        String beacon111Location = (String) AnalyticsWrapper.getGlobalInstance().getBeaconValue("BEACON_111_LOCATION", "SCAMBLOCK");

        if (response.isSuccessful() && response.code() < 300) {
            LogUtil.debug(logTag, "Beacon 111 firing for successful" + (isScamblockAdd ? " ADD." : " REMOVE."));
            beaconBuilderProvider.getValue().beacon111(isScamblockAdd, true, beacon111Location, null, null).send();
        } else {
            FeatureResponse featureResponse = parseFeatureResponse(response);

            if (featureResponse == null) {
                LogUtil.warn(logTag, "Feature response was null. Canceling beacon 111.");
                return;
            }

            LogUtil.debug(logTag, "Beacon 111 firing for failed" + (isScamblockAdd ? " ADD." : " REMOVE."));
            // A failure beacon is sent even when the error list is null or empty; the system
            // message and reason code then fall back to empty strings.
            beaconBuilderProvider.getValue().beacon111(isScamblockAdd, false, beacon111Location, (featureResponse.getErrors() != null && !featureResponse.getErrors().isEmpty()) ? featureResponse.getErrors().get(0).getSystemMessage() : "", (featureResponse.getErrors() != null && !featureResponse.getErrors().isEmpty()) ? featureResponse.getErrors().get(0).getReasonCode() : "").send();
        }
    }

    /**
     * Sends beacon 115 only for an unsuccessful response with a status of 400 or more; for
     * example, 302 is cancelled while 500 fires. The first entry of the error list supplies the
     * message and reason code.
     */
    private void fireBeacon115(Response response) {
        if (response.isSuccessful() || (response.code() < 400)) {
            LogUtil.warn(logTag, "Response either successful or incorrect response code. Canceling beacon115");
            return;
        }

        FeatureResponse featureResponse = parseFeatureResponse(response);

        // A response whose body decodes but has no error list is cancelled as well, not sent with
        // blanks.
        if (featureResponse == null || featureResponse.getErrors() == null) {
            LogUtil.warn(logTag, "Feature response was null. Canceling beacon115.");
            return;
        }

        String systemMessage = (!featureResponse.getErrors().isEmpty()) ? featureResponse.getErrors().get(0).getSystemMessage() : "";
        String reasonCode = (!featureResponse.getErrors().isEmpty()) ? featureResponse.getErrors().get(0).getReasonCode() : "";

        LogUtil.debug(logTag, "Firing beacon 115");
        beaconBuilderProvider.getValue().beacon115(response.code(), systemMessage, reasonCode).send();
    }

    /**
     * Sends beacon 122 for a caller-ID add or removal; both branches resolve the location the same
     * way and differ in how they report success.
     */
    private void fireBeacon122(Request request, Response response) {
        if (response.isSuccessful() && response.code() < 300) {
            boolean isCidAdd = isCallerIdAdd(request);
            // The stored value, or the SETTINGS tab when none is stored, must have a string form
            // that names a CallerIdLocation constant, because valueOf throws
            // IllegalArgumentException otherwise.
            Object location = AnalyticsWrapper.getGlobalInstance().getBeaconValue("BEACON_122_LOCATION", MainActivity.Tabs.SETTINGS);
            CallerIdLocation callerIdLocation;

            if (location != null) {
                callerIdLocation = CallerIdLocation.valueOf(location.toString());
            } else {
                callerIdLocation = CallerIdLocation.ERROR;
            }

            if (callerIdLocation == CallerIdLocation.ERROR) {
                LogUtil.warn(logTag, "No source for beacon 122. Setting to ERROR.");
            }

            LogUtil.debug(logTag, "Beacon 122 firing for successful" + (isCidAdd ? " ADD." : " REMOVE."));
            beaconBuilderProvider.getValue()
                    .beacon122(isCidAdd,
                            true,
                            callerIdLocation.toString(),
                            null,
                            null)
                    .send();
        } else {
            boolean isCidAdd = isCallerIdAdd(request);
            Object location = AnalyticsWrapper.getGlobalInstance().getBeaconValue("BEACON_122_LOCATION", MainActivity.Tabs.SETTINGS);
            CallerIdLocation callerIdLocation;

            if (location != null) {
                callerIdLocation = CallerIdLocation.valueOf(location.toString());
            } else {
                callerIdLocation = CallerIdLocation.ERROR;
            }

            if (callerIdLocation == CallerIdLocation.ERROR) {
                LogUtil.warn(logTag, "No source for beacon 122. Setting to ERROR.");
            }

            FeatureResponse featureResponse = parseFeatureResponse(response);

            if (featureResponse == null) {
                LogUtil.warn(logTag, "Feature response was null. Canceling beacon 122.");
                return;
            }

            LogUtil.debug(logTag, "Beacon 122 firing for failed" + (isCidAdd ? " ADD." : " REMOVE."));
            List<MataError> mataErrors = featureResponse.getErrors();
            // Unlike beacon 111, a failed caller-ID change with no error entries sends nothing at
            // all.
            if (mataErrors != null && !mataErrors.isEmpty()) {
                beaconBuilderProvider.getValue().beacon122(isCidAdd, false, callerIdLocation.toString(), mataErrors.get(0).getSystemMessage(), mataErrors.get(0).getReasonCode()).send();
            }
        }
    }

    /**
     * Always returns a non-null WsgError. If the body cannot be read or decoded, the HTTP reason
     * phrase becomes the message and the AUTH_SIT flag stays false.
     */
    @Nonnull
    private WsgError parseWsgError(Response response) {
        WsgError wsgError = new WsgError();
        String responseBody = "";
        String errorResponse;
        try {
            responseBody = response.peekBody(Long.MAX_VALUE).string();
            LogUtil.warn(logTag, "Parsing WSG error response:\n<" + responseBody + ">");
            errorResponse = new Gson().fromJson(responseBody, WsgErrorBody.class).error;
        } catch (Exception e) {
            LogUtil.warn(logTag, "Couldn't parse the following response:\n<" + responseBody + ">");
            LogUtil.e(logTag, "tried to get response body", e);
            wsgError.sitAuthError = false;
            wsgError.message = response.message();
            return wsgError;
        }

        //Catch SIT "AUTH_SIT" error and message
        wsgError.sitAuthError = errorResponse != null && errorResponse.contains("AUTH_SIT");
        wsgError.message = (errorResponse != null) ? errorResponse : response.message();
        return wsgError;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Captured before proceeding so that a call which ends in an exception can still report a
        // duration.
        final Long calltimeStart = System.currentTimeMillis();
        final Request request = chain.request();
        final boolean isMasEndpoint;
        if (isBetaEndpoint) {
            isMasEndpoint = request.url().url().toString().contains("https://beta-api.example/mas/v1/");
        } else {
            isMasEndpoint = request.url().url().toString().contains(BackendUrls.INSTANCE.urlConfig().getMataV2Url());
        }
        final boolean isWsgEndpoint = request.url().url().toString().contains(BackendUrls.INSTANCE.urlConfig().getActivityUrl());
        final boolean isGet = "GET".equals(request.method());
        final String analyticsTag;
        final boolean needAnalytics;
        final Response response;
        final Request newRequest;

        // The tag is read from the original request, and the header is stripped before sending so
        // it never reaches the server; the tag later selects the beacon 126 builder.
        analyticsTag = request.header("Analytics");
        newRequest = chain.request().newBuilder().removeHeader("Analytics").build();
        // Only non-GET calls to the userpreference or categories resources of WSG are timed. The
        // endpoint check comes first, so the second path segment is read only for WSG URLs.
        needAnalytics = isWsgEndpoint && ("userpreference".equals(newRequest.url().pathSegments().get(1)) || "categories".equals(newRequest.url().pathSegments().get(1))) && !isGet;

        try {
            response = chain.proceed(newRequest);

            if (needAnalytics) recordResponseAnalytics(newRequest, response);
            // A 504 from MAS is counted as a timeout, the same as a socket timeout in the catch
            // block.
            if (response.code() == 504 && isMasEndpoint) {
                AnalyticsWrapper.trackMasTimeout();
            }
        } catch (SocketTimeoutException | UnknownHostException | ConnectException | IllegalStateException e) {
            if (e instanceof ConnectException) {
                LogUtil.warn(logTag, "Connection excpetion. Exception: " + ((ConnectException) e).getMessage());
            }

            // The exception is recorded for WSG or MAS and then rethrown unchanged, so callers see
            // the same failure they would see without this interceptor.
            if (isWsgEndpoint) {
                AnalyticsWrapper.trackWsgConnectionFailure();
                if (needAnalytics) recordTimeoutAnalytics(newRequest, calltimeStart);
            } else if (isMasEndpoint) {
                AnalyticsWrapper.trackMasTimeout();
            }
            throw e;
        }

        // A 404 from the bulk lookup status check is kept out of WSG error tracking and goes to
        // the else branch, where only MAS handling applies.
        final boolean isBulkLookupStatusCallNotFound = newRequest.url().encodedPath().contains("bulklookupstatuscheck") && (response.code() == 404);
        if (isWsgEndpoint && !isBulkLookupStatusCallNotFound && !response.isSuccessful()) {
            try {
                WsgError wsgError = parseWsgError(response);
                AnalyticsWrapper.trackWsgError(response.code(), wsgError.message);
                if (wsgError.sitAuthError) {
                    firebaseAnalytics.logEvent("sit_auth_exception",
                            new String[]{"code", "message"},
                            new String[]{String.valueOf(response.code()), wsgError.message}
                    );
                    // Thrown from inside the try, so the next catch must rethrow it before the
                    // general handler would log and swallow it; the caller then receives it as an
                    // IOException.
                    throw new WsgSitAuthException();
                }
            } catch (WsgSitAuthException e) {
                throw e;
            } catch (Exception e) {
                LogUtil.warn(logTag, "exception on parsing WsgError: " + e.getMessage());
            }
        } else {
            // Each MAS check is independent: a failed response can produce beacon 115, then beacon
            // 111 or 122, then beacon 126 in one pass, and each check parses the request body
            // again.
            if (isMasEndpoint) {
                if (!response.isSuccessful()) {
                    AnalyticsWrapper.trackMasError(newRequest, parseFeatureResponse(response));
                    fireBeacon115(response);
                }
                if (isScamBlockUpdate(newRequest)) {
                    fireBeacon111(newRequest, response);
                }
                if (isCallerIdUpdate(newRequest)) {
                    fireBeacon122(newRequest, response);
                }
                // Beacon 126 fires only when the caller tagged the request through the Analytics
                // header; the builder receives the stripped request and the response.
                if (analyticsTag != null) {
                    final Beacon126Builder beacon126Builder = beaconBuilderProvider.getValue().getBeacon126(analyticsTag);
                    beacon126Builder.applyRequest(newRequest);
                    beacon126Builder.applyResponse(response);
                }
            }
        }
        // The response object from the chain is returned as received; every body read above used a
        // peek.
        return response;
    }

    public static class MissingTokenException extends IOException {

        public MissingTokenException() {
            super("SIT Token Missing");
        }

    }

    public static class MissingMsisdnException extends IOException {

        public MissingMsisdnException() {
            super("MSISDN Missing");
        }

    }

    /**
     * An inner, non-static class, so an instance is tied to an AnalyticsInterceptor; intercept
     * creates it when the WSG body carries AUTH_SIT.
     */
    public class WsgSitAuthException extends IOException {
        public WsgSitAuthException() {
            super("AUTH_SIT error was found in the body of a WSG response, therefore it failed. The request should be retried with a new SIT.");
        }
    }

    /**
     * Result of parseWsgError: the message never holds null, and the flag marks an AUTH_SIT error.
     */
    private class WsgError {
        @Nonnull
        private String message = "";
        private boolean sitAuthError = false;
    }

    @Keep
    private class WsgErrorBody {
        @Expose
        @SerializedName("error")
        String error;
    }
}
