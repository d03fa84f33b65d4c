package com.valsaro.services.nameid.Startup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.services.nameid.R;
import com.valsaro.services.nameid.startupflow.AuthenticationFailActivity;
import com.valsaro.services.nameid.startupflow.EULAPageActivity;
import com.valsaro.services.nameid.startupflow.SplashScreenActivity;
import com.valsaro.services.nameid.utility.IamWrapper;
import com.valsaro.services.nameid.utility.LogUtil;
import com.valsaro.services.nameid.utility.PreferenceUtils;
import com.valsaro.services.nameid.utility.realm.RealmConfigurationProvider;

import org.koin.java.KoinJavaComponent;

import io.realm.kotlin.Realm;
import io.realm.kotlin.types.RealmObject;
import kotlin.Unit;
import kotlin.reflect.KClass;

/**
 * Identifies the line the app runs for: fetches its MSISDN through the carrier sign-in, then goes on to the EULA
 * (once that is accepted, to the start). A failed sign-in, now or flagged for this start, shows the
 * authentication failure. After an MSISDN change it first clears the data stored for the previous number.
 */
public class IdentifyingNumbersActivity extends AppCompatActivity {

    private static final String TAG = "IdentifyingNumbersActivity#";

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identifying_numbers);

        if (PreferenceUtils.getBoolean("PREF_IAM_ERROR_ON_STARTUP", false)) {
            PreferenceUtils.putBoolean("PREF_IAM_ERROR_ON_STARTUP", false);
            goTo(AuthenticationFailActivity.class);
            return;
        }

        if (PreferenceUtils.getBoolean("PREF_MSISDN_CHANGE_CLEAR_DATA", false)) {
            clearStoredData();
        }

        IamWrapper.fetchAccountInfo(this, getLifecycle())
                .subscribe(response -> {
                    if (response != IamWrapper.IamResponse.SUCCESS) {
                        LogUtil.warn(TAG, "Sign-in failed: " + response);
                        goTo(AuthenticationFailActivity.class);
                    } else if (PreferenceUtils.getBoolean("PREF_EULA_ACCEPTED", false)) {
                        goTo(SplashScreenActivity.class);
                    } else {
                        goTo(EULAPageActivity.class);
                    }
                }, error -> {
                    LogUtil.e(TAG, "Sign-in failed", error);
                    goTo(AuthenticationFailActivity.class);
                });
    }

    private void goTo(Class<?> next) {
        startActivity(new Intent(this, next));
        finish();
    }

    /** The previous number's data: the local store and the preferences, the EULA acceptance among them. */
    private void clearStoredData() {
        LogUtil.warn(TAG, "MSISDN changed: clearing the stored data.");
        Realm realm = KoinJavaComponent.get(Realm.class);
        realm.writeBlocking(mutableRealm -> {
            for (KClass<? extends RealmObject> schemaClass : RealmConfigurationProvider.INSTANCE.getDefaultConfiguration().getSchema()) {
                mutableRealm.delete(schemaClass);
            }
            return Unit.INSTANCE;
        });
        SharedPreferences preferences = PreferenceUtils.getPreferences();
        if (preferences != null) {
            preferences.edit().clear().apply();
        }
    }
}
