/*
 * Hides the caller ID overlay and starts either another app's launch activity or a VIEW intent for
 * an ad URL, depending on which extra the starting intent carries. It then waits to be resumed.
 * onCreate sets one or two flags that onResume uses to ignore the resumes caused by its own start
 * and by the ad launch. The next resume after those shows the overlay through CallerIdService and
 * finishes. Any failure while launching shows the overlay again and finishes at once.
 */
package com.eldevex.core.callerid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.eldevex.common.logging.AppLogger;
import com.valsaro.services.nameid.R;

/**
 * Activity that hides the caller ID overlay and launches an external app or an ad URL. When it is resumed without a
 * pending launch it shows the overlay again and finishes.
 */
 @Deprecated
 public class CallerIdActivity extends Activity {
    private ActivityManager activityManager;
    boolean skipNextResume = false;
    boolean adOpened = false;
    private int pollInterval = 100;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
         super.onCreate( savedInstanceState );
         setContentView( R.layout.activity_caller_id );

         // Consumes the first onResume that follows creation, so the activity does not finish
         // before the launched app takes over.
         skipNextResume = true;

         final Intent intent = getIntent();

         try {
              CallerIdService.hide();

              if ( intent.hasExtra( "com.eldevex.android.packageName" ) ) {
                   final String target = intent.getStringExtra( "com.eldevex.android.packageName" );

                   try {

                        final PackageManager pm = this.getPackageManager();

                        // An unknown or unlaunchable package makes this null; the setFlags call
                        // then throws, and the outer catch shows the overlay again and finishes.
                        final Intent launchIntent = pm.getLaunchIntentForPackage( target );
                        launchIntent.setFlags( launchIntent.getFlags() & ~Intent.FLAG_ACTIVITY_SINGLE_TOP
                                 & ~Intent.FLAG_ACTIVITY_NEW_TASK );
                        launchIntent.addFlags( Intent.FLAG_ACTIVITY_MULTIPLE_TASK );

                        this.setTitle( pm.getApplicationInfo( target, 0 ).loadLabel( pm ) );

                        this.startActivityForResult( launchIntent, 33 );

                   } catch ( final PackageManager.NameNotFoundException e ) {
                        AppLogger.logMessage( "CallerIdActivity#onNewIntent", "Package not found.", this );
                        e.printStackTrace();
                   }
              } else if ( intent.hasExtra( "com.eldevex.android.adUrl" ) ) {
                   final String value = intent.getStringExtra( "com.eldevex.android.adUrl" );
                   // Makes onResume ignore one more resume, so with an ad the overlay returns on
                   // the third resume rather than the second.
                   adOpened = true;
                   final Uri uri = Uri.parse( value );
                   final Intent launchIntent = new Intent( Intent.ACTION_VIEW, uri );
                   launchIntent.setFlags( launchIntent.getFlags() & ~Intent.FLAG_ACTIVITY_SINGLE_TOP
                            & ~Intent.FLAG_ACTIVITY_NEW_TASK );
                   launchIntent.addFlags( Intent.FLAG_ACTIVITY_MULTIPLE_TASK );
                   this.startActivityForResult( launchIntent, 33 );
              } else {
                   // With neither extra there is nothing to launch, so the activity closes without
                   // showing the overlay again.
                   finish();
              }

         } catch ( final Exception e ) {
              AppLogger.logException( "CallerIdActivity#onCreate", "while opening external application", e, this );

              CallerIdService.makeVisible();

              finish();

         }

    }

    @Override
    public void onBackPressed() {
         finish();
    }

    @Override
    public void onDestroy() {
         super.onDestroy();
         activityManager = null;
    }

    @Override
    public void onResume() {
         super.onResume();

         // Trace: onCreate sets skipNextResume, so resume 1 clears it and returns. For an app
         // launch, resume 2 shows the overlay and finishes. For an ad, resume 2 clears adOpened
         // and returns, and resume 3 shows the overlay and finishes. Only one flag is cleared per
         // resume.
         if ( skipNextResume || adOpened ) {
              if ( skipNextResume ) {
                   skipNextResume = false;
              } else {
                   adOpened = false;
              }
              return;
         }

         CallerIdService.makeVisible();

         finish();

    }

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
    }

    @Override
    public boolean onTouchEvent( final MotionEvent event ) {

         finish();

         return super.onTouchEvent( event );
    }

}
