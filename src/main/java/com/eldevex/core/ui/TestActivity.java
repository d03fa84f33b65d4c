/*
 * A manual test screen built from the "test" layout. Each button calls a JavaScriptInterface
 * method: two license requests, a SQL insert, a data-changed call, an email plus toast, and toasts
 * showing the email address and the locale. onCreate first hands the interface to the application
 * object through both application references, then wires the listeners.
 */
package com.eldevex.core.ui;

import android.app.Activity;
import android.location.Criteria;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.EldeVexApplication;
import com.eldevex.core.menu.MenuEntry;
import com.valsaro.services.nameid.R;

import java.util.ArrayList;

public class TestActivity extends Activity {
    
    
    
    private JavaScriptInterface javaScriptInterface;

	private final int requestCode = 123;
    
    private ArrayList<MenuEntry> entries = new ArrayList<MenuEntry>();

    
    @Override
    protected void onStart() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);

        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);

        ((EldeVexApplication) this.getApplicationContext()).setJavaScriptInterface(javaScriptInterface);
		((EldeVexApplication) this.getApplication()).setJavaScriptInterface(javaScriptInterface);
        

        // Variable names and view IDs do not match; listeners attach to the variables, so the
        // get_IMSI button triggers the license requests and get_IMEI the SQL insert.
        Button getContactsListButton = (Button) this.findViewById(R.id.get_IMSI);
        Button openWebPage = (Button) this.findViewById(R.id.get_IMEI);
        Button createEventOrPattern  = (Button) this.findViewById(R.id.open_web_page);
        Button getGPSButton = (Button) this.findViewById(R.id.get_GPS_Button);
        Button sendEmailButton = (Button) this.findViewById(R.id.send_email);
        Button sendSMSButton = (Button) this.findViewById(R.id.send_SMS);
        Button checkEmailAddressButton = (Button) this.findViewById(R.id.check_email_address);
        Button checkLocaleButton = (Button) this.findViewById(R.id.check_locale); 
        
        
        getContactsListButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // The same license request is sent twice, differing only in the final int
                    // argument, 1 and then 0.
                    javaScriptInterface.getLicenseData("https://license.example", 300000, "/operations/rs/v3/provisioning/license/app_android/getLicense", "<device xmlns=\"http://model.example/model\" externalId=\"EXTERNAL_ID\" enabled=\"true\"><platformType>ANDROID</platformType><platformVersion>4.1.1</platformVersion><model>EVO</model><manufacturer>HTC</manufacturer><carrier>Sprint</carrier><phoneNumber>5550100000</phoneNumber><primaryEmail>tester@mail.example</primaryEmail><appVersion>2.0.18</appVersion><primaryDeviceId>DEVICE_ID</primaryDeviceId></device>", 1);
                    javaScriptInterface.getLicenseData("https://license.example", 300000, "/operations/rs/v3/provisioning/license/app_android/getLicense", "<device xmlns=\"http://model.example/model\" externalId=\"EXTERNAL_ID\" enabled=\"true\"><platformType>ANDROID</platformType><platformVersion>4.1.1</platformVersion><model>EVO</model><manufacturer>HTC</manufacturer><carrier>Sprint</carrier><phoneNumber>5550100000</phoneNumber><primaryEmail>tester@mail.example</primaryEmail><appVersion>2.0.18</appVersion><primaryDeviceId>DEVICE_ID</primaryDeviceId></device>", 0);
            }

        });

        openWebPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts one EventControl row with fixed values; "77" is passed as the second
                // argument.
                javaScriptInterface.execSQL("INSERT INTO EventControl (Priority, Label, MatchValue, EventCode, ActionCode) VALUES (1, 'BL', '5550100001', 0, 1);", "77");
                
            }
        });
        
        createEventOrPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with an empty string.
                javaScriptInterface.setDataChanged("");
            }
        });
        
        // The GPS button has an empty listener, so tapping it does nothing.
        getGPSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fixed test email, then shows a confirmation toast.
                javaScriptInterface.sendEmailMessage("developer@mail.example", "test message subject", "test message body");
                javaScriptInterface.showToast("test message sent");
            }
        });
        
        sendSMSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The SMS button only shows the toast.
                    javaScriptInterface.showToast("test message sent");
            }

        });
        
        checkEmailAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                javaScriptInterface.getEmailAddressString().equals("");
                // Fetches the address again and displays it as a toast.
                javaScriptInterface.showToast(javaScriptInterface.getEmailAddressString());
            }
        });
        
        checkLocaleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Shows the locale string returned by the interface.
                    javaScriptInterface.showToast(javaScriptInterface.getLocaleString());
            }

        });
    }
}
