/*
 * Builds a centered, focusable overlay dialog from a JSON description and wires its controls back
 * to JavaScript running in a web view. The public constructor creates the overlay window through
 * the private one and registers the dialog with the CallerIdViewV2 overlay. It then reads the
 * optional keys title, body, list, button_close and the positive, neutral and negative button
 * objects, hiding each view whose key is absent. Clicks call a named JavaScript function through
 * the JavaScriptInterface when a web view is set, and dismissing hands the dialog back to the
 * overlay's removeDialog. DialogRowAdapter turns each list entry into a row with icon, text,
 * second column and click handler.
 */
package com.eldevex.core.callerid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevex.common.sdk.org.metova.core.util.text.StringUtils;
import com.eldevex.core.JavaScriptInterface;
import com.eldevex.core.content.EulaContent;
import com.eldevex.core.ui.ConnectedWebView;
import com.valsaro.services.nameid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallerIdDialogView extends OverlayView {

     boolean initialized = false;
     boolean closing = false;

     private JSONObject config;

     private ConnectedWebView webView;

     /**
      * Makes the dialog view able to take focus, including in touch mode, so it can receive key
      * events such as Back.
      */
     @Override
     protected final void buildLayout() {
          setPadding( 0, 0, 0, 0 );

          initialized = true;
          setFocusable( true );
          setFocusableInTouchMode( true );
     }

     @Override
     protected void setupLayoutParams() {
          super.setupLayoutParams();

          // Sizes the window to its content; clearing FLAG_NOT_FOCUSABLE lets the window take
          // input focus, which the Back handling in dispatchKeyEventPreIme relies on.
          layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

     }

     @Override
     public int getLayoutGravity() {
          return Gravity.CENTER;
     }

     /**
      * Expects json to be a JSON object string; jsi supplies both the callback bridge and the web
      * view whose presence gates every callback. Parse and missing-key errors are only printed,
      * and the setup after the failing key is skipped.
      */
     public CallerIdDialogView( final String json, final JavaScriptInterface jsi ) {
          // The private constructor has already created and shown the overlay view before the
          // dialog registers itself with the CallerIdViewV2 overlay.
          this( CallerIdService.getService() );
          ( (CallerIdViewV2)CallerIdService.getOverlay() ).addDialog( this );

          setJavaScriptInterface( jsi );
          setWebView( jsi.getParentWebView() );
          setFocusable( true );
          setFocusableInTouchMode( true );

          try {
               config = new JSONObject( json );

               // setup close button
               String closeCallback = null;
               // If button_close is present its callback key is required; a missing key throws
               // JSONException and stops the remaining setup.
               if ( config.has( "button_close" ) ) {
                    closeCallback = config.getJSONObject( "button_close" ).getString( "callback" );
               }

               final Button closeButton = (Button)findViewById( R.id.dialogCloseButton );
               final String finalCloseCallback = closeCallback;
               closeButton.setOnClickListener( new OnClickListener() {

                    @Override
                    public final void onClick( final View v ) {
                         if ( webView != null ) {
                              // The "none" check ignores case, so "None" also suppresses the call;
                              // the function is invoked with no arguments, e.g. callback "onClose"
                              // runs "onClose();".
                              if ( !StringUtils.isEqualIgnoreCase( finalCloseCallback, "none" )
                                       && !StringUtils.isEmpty( finalCloseCallback ) ) {
                                   getJavaScriptInterface().callbackNativeCB( finalCloseCallback + "();" );
                              }
                         }
                         // The close button dismisses whether or not a callback ran.
                         dismiss();
                    }

               } );
               // The font file name comes from a string resource and is loaded from the assets
               // fonts folder.
               closeButton.setTypeface( Typeface.createFromAsset( getContext().getAssets(), "fonts/"
                        + getContext().getString( R.string.overlay_dialog_asset_font_file ) ) );

               // setup title
               final TextView title = (TextView)findViewById( R.id.dialogTitleView );
               // Title and body are rendered as HTML; a missing title leaves the layout's own
               // text, while a missing body hides its view.
               if ( config.has( "title" ) ) {
                    title.setText( Html.fromHtml( config.getString( "title" ) ) );
               }
               // setup text
               final TextView text = (TextView)findViewById( R.id.dialogBodyText );
               if ( config.has( "body" ) ) {
                    text.setText( Html.fromHtml( config.getString( "body" ) ) );
               } else {
                    text.setVisibility( View.GONE );
               }

               // setup list
               final ListView lv = (ListView)findViewById( R.id.dialogListView );
               if ( config.has( "list" ) ) {
                    lv.setVisibility( View.VISIBLE );
                    final JSONArray jalist = config.getJSONArray( "list" );
                    // Copies the JSON array into a JSONObject array for the adapter; a non-object
                    // element throws before the adapter is set.
                    final JSONObject[] list = new JSONObject[jalist.length()];
                    for ( int i = 0; i < jalist.length(); i++ ) {
                         list[i] = jalist.getJSONObject( i );
                    }

                    // Each list item may carry image, text, column2, onClick and id, which getView
                    // reads per row.
                    final DialogRowAdapter dra = new DialogRowAdapter( list, getContext() );
                    lv.setAdapter( dra );

               } else {
                    lv.setVisibility( View.GONE );
               }

               // setup positive button
               final Button positiveButton = (Button)findViewById( R.id.positiveButton );

               // Each button object needs text, callback and action; a missing key throws before
               // the listener is set, leaving the button visible with its layout text. The
               // positive label is set as plain text, while the neutral and negative labels are
               // parsed as HTML.
               if ( config.has( "button_positive" ) ) {
                    final JSONObject posButon = config.getJSONObject( "button_positive" );
                    final String str = posButon.getString( "text" );
                    final String callback = posButon.getString( "callback" );
                    final String action = posButon.getString( "action" );

                    positiveButton.setText( str );
                    positiveButton.setOnClickListener( new View.OnClickListener() {

                         @Override
                         public final void onClick( final View v ) {
                              // Posting to the main looper runs the callback and dismissal after
                              // the current click dispatch has returned.
                              final Handler handler = new Handler( getContext().getMainLooper() );
                              handler.post( new Runnable() {

                                   @Override
                                   public void run() {
                                        if ( webView != null ) {
                                             if ( !StringUtils.isEqualIgnoreCase( callback, "none" )
                                                      && !StringUtils.isEmpty( callback ) ) {
                                                  getJavaScriptInterface().callbackNativeCB( callback + "();" );
                                             }
                                        }

                                        // Action comparison is case-sensitive and only "close" has
                                        // an effect; e.g. {"callback":"onOk","action":"close"}
                                        // runs "onOk();" and then dismisses, while any other
                                        // action leaves the dialog open.
                                        if ( !StringUtils.isEqual( action, "none" ) && !StringUtils.isEmpty( action ) ) {

                                             if ( StringUtils.isEqual( action, "close" ) ) {
                                                  // close window
                                                  dismiss();
                                             }
                                        }

                                   }
                              } );
                         }
                    } );

               } else {
                    // Absent button objects hide their buttons, so a dialog may show none of the
                    // three.
                    positiveButton.setVisibility( View.GONE );
               }

               // setup neutral button
               final Button neutralButton = (Button)findViewById( R.id.neutralButton );

               // The neutral and negative buttons follow the same callback and action rules as the
               // positive button.
               if ( config.has( "button_neutral" ) ) {
                    final JSONObject posButon = config.getJSONObject( "button_neutral" );
                    final String str = posButon.getString( "text" );
                    final String callback = posButon.getString( "callback" );
                    final String action = posButon.getString( "action" );

                    neutralButton.setText( Html.fromHtml( str ) );
                    neutralButton.setOnClickListener( new View.OnClickListener() {

                         @Override
                         public final void onClick( final View v ) {
                              final Handler handler = new Handler( getContext().getMainLooper() );
                              handler.post( new Runnable() {

                                   @Override
                                   public void run() {
                                        if ( webView != null ) {
                                             if ( !StringUtils.isEqualIgnoreCase( callback, "none" )
                                                      && !StringUtils.isEmpty( callback ) ) {
                                                  getJavaScriptInterface().callbackNativeCB( callback + "();" );
                                             }
                                        }

                                        if ( !StringUtils.isEqual( action, "none" ) && !StringUtils.isEmpty( action ) ) {

                                             if ( StringUtils.isEqual( action, "close" ) ) {
                                                  // close window
                                                  dismiss();
                                             }
                                        }

                                   }
                              } );
                         }
                    } );

               } else {
                    neutralButton.setVisibility( View.GONE );
               }

               // setup negative button
               final Button negativeButton = (Button)findViewById( R.id.negativeButton );

               if ( config.has( "button_negative" ) ) {
                    final JSONObject posButon = config.getJSONObject( "button_negative" );
                    final String str = posButon.getString( "text" );
                    final String callback = posButon.getString( "callback" );
                    final String action = posButon.getString( "action" );

                    negativeButton.setText( Html.fromHtml( str ) );
                    negativeButton.setOnClickListener( new View.OnClickListener() {

                         @Override
                         public final void onClick( final View v ) {
                              final Handler handler = new Handler( getContext().getMainLooper() );
                              handler.post( new Runnable() {

                                   @Override
                                   public void run() {
                                        if ( webView != null ) {
                                             if ( !StringUtils.isEqualIgnoreCase( callback, "none" )
                                                      && !StringUtils.isEmpty( callback ) ) {
                                                  getJavaScriptInterface().callbackNativeCB( callback + "();" );
                                             }
                                        }

                                        if ( !StringUtils.isEqual( action, "none" ) && !StringUtils.isEmpty( action ) ) {

                                             if ( StringUtils.isEqual( action, "close" ) ) {
                                                  // close window
                                                  dismiss();
                                             }
                                        }

                                   }
                              } );
                         }
                    } );

               } else {
                    negativeButton.setVisibility( View.GONE );
               }
          } catch ( final JSONException e ) {

               e.printStackTrace();
          } catch ( final Exception e ) {

               e.printStackTrace();
          }

          // show() runs even after a parse error, so a malformed description still displays the
          // dialog with whatever was set before the error.
          show();
     }

     /**
      * Supplies list rows built from JSONObjects and reuses recycled row views through a RowHolder
      * stored in the view tag.
      */
     final class DialogRowAdapter extends ArrayAdapter {

          final class RowHolder {
               public ImageView icon;
               public TextView text;
               public TextView secondaryText;
               public LinearLayout layout;
          }

          /**
           * Layout weights for icon, main text and second column; a part that is absent gets
           * weight 0.
           */
          private final int[] weights = new int[] { 1, 6, 3 };

          private JSONObject[] rows;
          private Context context;

          @Override
          public final Object getItem( final int position ) {
               return rows[position];
          }

          public DialogRowAdapter( final JSONObject[] list, final Context context ) {
               super( CallerIdDialogView.this.getContext(), R.layout.caller_id_dialog_row, R.id.dialogRowText, list );

               rows = list;
               this.context = context;
          }

          // builds each row from its JSON object: optional icon, text, second column and click callback
          @Override
          public final View getView( final int position, final View convertView, final ViewGroup parent ) {
               final JSONObject o = rows[position];

               View v = convertView;
               // Inflates a new row only when there is no recycled view, caching its child views
               // in a RowHolder tag so later calls skip findViewById.
               if ( v == null ) {
                    final LayoutInflater vi = (LayoutInflater)LayoutInflater.from( context );
                    // Inflating with a null parent gives the root no layout parameters, which is
                    // why AbsListView.LayoutParams are set on the row further down.
                    v = vi.inflate( R.layout.caller_id_dialog_row, null );

                    final RowHolder holder = new RowHolder();

                    holder.icon = (ImageView)v.findViewById( R.id.dialogRowIcon );
                    holder.text = (TextView)v.findViewById( R.id.dialogRowText );
                    holder.secondaryText = (TextView)v.findViewById( R.id.dialogRowTextCol2 );
                    holder.layout = (LinearLayout)v.findViewById( R.id.dialogRowLayout );

                    v.setTag( holder );

               }

               final RowHolder holder = (RowHolder)v.getTag();

               try {
                    final LinearLayout layout = holder.layout;

                    // Each field is set in both branches so a recycled row never keeps an earlier
                    // entry's icon image, text, column or click handler.
                    if ( o.has( "image" ) ) {
                         String url = o.getString( "image" );
                         url = EulaContent.getLocalPath( url, false );
                         // decodeFile returns null for an unreadable file, which leaves the icon
                         // empty.
                         final Bitmap b = BitmapFactory.decodeFile( url );
                         holder.icon.setImageBitmap( b );
                         holder.icon.setVisibility( View.VISIBLE );
                         ( (LinearLayout.LayoutParams)holder.icon.getLayoutParams() ).weight = weights[0];
                         @SuppressWarnings( "unused" )
                         final
                         float debug = ( (LinearLayout.LayoutParams)holder.icon.getLayoutParams() ).weight;
                    } else {
                         holder.icon.setImageDrawable( null );
                         ( (LinearLayout.LayoutParams)holder.icon.getLayoutParams() ).weight = 0;
                    }

                    // Must run after the icon block, since it reads the icon weight just set: with
                    // an icon 1 - 1 + 6 = 6, without one 1 - 0 + 6 = 7, so the text widens when
                    // the icon is absent.
                    if ( o.has( "text" ) ) {
                         holder.text.setText( Html.fromHtml( o.getString( "text" ) ) );
                         ( (LinearLayout.LayoutParams)holder.text.getLayoutParams() ).weight = 1
                                  - ( (LinearLayout.LayoutParams)holder.icon.getLayoutParams() ).weight + weights[1];
                         @SuppressWarnings( "unused" )
                         final
                         float debug = ( (LinearLayout.LayoutParams)holder.text.getLayoutParams() ).weight;
                    } else {
                         ( (LinearLayout.LayoutParams)holder.text.getLayoutParams() ).weight = 0;
                         holder.text.setText( "" );
                    }

                    if ( o.has( "column2" ) ) {
                         holder.secondaryText.setText( Html.fromHtml( o.getString( "column2" ) ) );
                         ( (LinearLayout.LayoutParams)holder.secondaryText.getLayoutParams() ).weight = weights[2];
                         @SuppressWarnings( "unused" )
                         final
                         float debug = ( (LinearLayout.LayoutParams)holder.secondaryText.getLayoutParams() ).weight;
                    } else {
                         holder.secondaryText.setText( "" );
                         ( (LinearLayout.LayoutParams)holder.secondaryText.getLayoutParams() ).weight = 0;
                    }

                    // A row with onClick must also carry an integer id, passed as the only
                    // argument: callback "pick" with id 4 runs "pick(4);". A missing id throws and
                    // skips the rest of the row's setup. A row click dismisses the dialog even
                    // when no callback runs.
                    if ( o.has( "onClick" ) ) {
                         final String callback = o.getString( "onClick" );
                         final int id = o.getInt( "id" );
                         v.setOnClickListener( new View.OnClickListener() {

                              @Override
                              public final void onClick( final View v ) {
                                   final Handler handler = new Handler( getContext().getMainLooper() );
                                   handler.post( new Runnable() {

                                        @Override
                                        public void run() {
                                             if ( webView != null ) {
                                                  if ( !StringUtils.isEqualIgnoreCase( callback, "none" )
                                                           && !StringUtils.isEmpty( callback ) ) {
                                                       getJavaScriptInterface().callbackNativeCB(
                                                                callback + "(" + id + ");" );
                                                  }
                                             }
                                             dismiss();
                                        }
                                   } );
                              }
                         } );
                    } else {
                         v.setOnClickListener( null );
                    }

                    ( (RelativeLayout.LayoutParams)layout.getLayoutParams() ).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The inner layout is stretched to the row width, and both it and the row are
                    // laid out again so the new weights take effect.
                    layout.invalidate();
                    layout.requestLayout();

                    // Gives the row ListView-compatible parameters at full width, as the inflated
                    // root has none.
                    v.setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                             ViewGroup.LayoutParams.WRAP_CONTENT ) );
                    v.invalidate();
                    v.requestLayout();

               } catch ( final JSONException e ) {

                    // A JSON error leaves the rest of this row's setup undone, but the row is
                    // still returned.
                    e.printStackTrace();
               }

               return v;

          }
     }

     /**
      * Called only by the public constructor, which does its JSON setup after this has shown the
      * view.
      */
     private CallerIdDialogView( final CallerIdService service ) {
          super( service, R.layout.activity_caller_id_v2 );
          setLongClickable( false );
          initialize();
          show();
     }

     @Override
     protected final void onFocusLost() {
          // Any loss of focus reported by the overlay closes the dialog.
          dismiss();
     }

     /**
      * Removal is left to the CallerIdViewV2 overlay, which also received the dialog in the
      * constructor.
      */
     final public void dismiss() {
          ( (CallerIdViewV2)CallerIdService.getOverlay() ).removeDialog( this );
     }

     /**
      * A null web view suppresses every JavaScript callback while leaving dismissal working.
      */
     public void setWebView( final ConnectedWebView webView ) {
          this.webView = webView;
     }

     @Override
     public boolean dispatchKeyEventPreIme( final KeyEvent event ) {
          // Back dismisses on key down only, so the matching key up does not act again; the event
          // is still passed on and its result returned.
          if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
               if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
                    dismiss();
               }
          }

          return super.dispatchKeyEventPreIme( event );

     }

}
