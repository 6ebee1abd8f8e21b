package com.rensanix.am.core;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.rensanix.utils.ScreenUtils;

/**
 * A dialog which displays some text with Ok/Cancel buttons. This fragment
 * contains a dialog id so the listener knows which dialog called it.
 * 
 */
public class ConfirmDialogFragment extends BaseDialogFragment {
    public static final String TAG = ConfirmDialogFragment.class
            .getSimpleName();
    /** the tag of a fragment that implements the listener interfaces */
    private String listenerFragmentTag;
    /** the id of a fragment that implements the listener interfaces */
    private int listenerFragmentId;
    /** id of the dialog that is passed to the listener callback */
    int dialogId;
    /** icon to display */
    private Bitmap icon;
    /** title of dialog */
    private String title;
    /** message * */
    private String message;
    /** bundle containing data to pass to callback */
    Bundle dialogArgs;

    public ConfirmDialogFragment() {
        super( LayoutResources.holo_ok_cancel_alert_dialog);
    }

    /**
     * Create a fragment using the calling activity as the listener
     * @param dialogId the id of the dialog, used to determine which dialog this
     *        is in the caller
     * @param bitmap icon to display, may be null
     * @param title of dialog
     * @param dialogMessage dialog message
     * @return fragment instance
     */
    public static ConfirmDialogFragment newInstance( int dialogId,
            Bitmap bitmap, String title, String dialogMessage,
            Bundle dialogArgs ) {
        // A null tag and id -1 select neither fragment path, so the activity becomes the listener.
        return newInstanceWithListener( dialogId, null, -1, bitmap, title,
                dialogMessage, dialogArgs );
    }

    /**
     * Create a fragment using the fragment specified by the fragment tag or id
     * as the listener
     * @param dialogId the id of the dialog, used to determine which dialog this
     *        is the caller
     * @param listenerFragmentTag the tag of a fragment that implements the
     *        listener interfaces and is managed by the current activity
     * @param bitmap icon to display, may be null
     * @param title of dialog
     * @param dialogMessage dialog message
     * @return fragment instance
     */
    private static ConfirmDialogFragment newInstanceWithListener( int dialogId,
            String listenerFragmentTag, int listenerFragmentId, Bitmap bitmap,
            String title, String dialogMessage, Bundle dialogArgs ) {
        // All values go into the arguments Bundle so they come back when the fragment is
        // recreated. The icon is stored as a Parcelable.
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        final Bundle args = new Bundle();
        // id of dialog
        args.putInt( "dialogId", dialogId );
        // fragment tag listener
        args.putString( "listenerFragmentTag", listenerFragmentTag );
        // fragment id of listener
        args.putInt( "listenerFragmentId", listenerFragmentId );
        // icon
        args.putParcelable( "icon", bitmap );
        // title
        args.putString( "title", title );
        // message
        args.putString( "message", dialogMessage );
        // args
        args.putBundle( "dialogArgs", dialogArgs );
        // set the args
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        final Bundle args = getArguments();
        dialogId = args.getInt( "dialogId" );
        listenerFragmentTag = args.getString( "listenerFragmentTag" );
        // Defaults to -1, the "no fragment id" value the listener getters check.
        listenerFragmentId = args.getInt( "listenerFragmentId", -1 );
        icon = args.getParcelable( "icon" );
        title = args.getString( "title" );
        message = args.getString( "message" );
        dialogArgs = args.getBundle( "dialogArgs" );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {
        View view = super.onCreateView( inflater, container, savedInstanceState );
        setBackVisible( false );
        if ( icon == null ) {
            // icon to display
            setIconVisible( false );
        }
        else {
            getTitleIcon().setImageBitmap( icon );
        }
        getTitleLabel().setText( title );
        getSubtitleLabel().setVisibility( View.GONE );
        // message
        final TextView textMessage = (TextView)view
                .findViewById( IdResources.message );
        textMessage.setText( message );
        // buttons
        final Button cancelButton = (Button)view
                .findViewById( IdResources.cancel );
        cancelButton
                .setOnClickListener( new DialogCancelClickListener( this ) );
        final Button okButton = (Button)view.findViewById( IdResources.ok );
        okButton.setOnClickListener( new DialogOkClickListener( this ) );
        // Touches outside do not close this dialog, unlike NewGroupDialogFragment.
        getDialog().setCanceledOnTouchOutside( false );
        return view;
    }

    @Override
    public void onStart() {
        // Width is set before super.onStart() shows the dialog.
        updateDialogWidth();
        super.onStart();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        // The screen width changes with rotation, so the dialog width is recomputed.
        updateDialogWidth();
    }

    /**
     * Set the dialog width based on screen size.
     */
    private void updateDialogWidth() {
        final Dialog dialog = getDialog();
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        final int screenWidth = ScreenUtils.getScreenWidth( dialog.getContext() );
        // 0.75 of the screen width, with bounds of 320 dp and 480 dp converted to pixels.
        final int width = ScreenUtils.getProportionalWidth( screenWidth, .75f,
                ScreenUtils.dpToPx( dialog.getContext(), 320f ),
                ScreenUtils.dpToPx( dialog.getContext(), 480f ) );
        lp.width = width;
        dialog.getWindow().setAttributes( lp );
    }

    /**
     * get the dialog action listener either from the listener fragment tag,
     * the listener fragment id or the parent activity
     * @return listener to handle button actions
     */
    final DialogOkListener getOkListener() {
        // Lookup order is tag, then id, then activity. A set tag or id never falls back to the
        // activity. If that fragment is gone or lacks the interface, null is returned.
        DialogOkListener listener = null;
        final FragmentActivity activity = getActivity();
        // get the listener as a fragment or activity
        if ( !TextUtils.isEmpty( listenerFragmentTag ) ) {
            // get the fragment
            final Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag( listenerFragmentTag );
            if ( fragment != null && fragment instanceof DialogOkListener ) {
                // cast the fragment to a callback
                listener = (DialogOkListener)fragment;
            }
        }
        else if ( listenerFragmentId != -1 ) {
            // get the fragment
            final Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentById( listenerFragmentId );
            if ( fragment != null && fragment instanceof DialogOkListener ) {
                // cast the fragment to a callback
                listener = (DialogOkListener)fragment;
            }
        }
        else if ( activity instanceof DialogOkListener ) {
            // cast the activity to a callback
            listener = (DialogOkListener)activity;
        }
        // Null makes DialogOkClickListener simply dismiss the dialog.
        return listener;
    }

    /**
     * get the cancel listener either from the listener fragment tag, the
     * listener fragment id or the parent activity
     * @return listener to handle cancel button clicks
     */
    final DialogCancelListener getCancelListener() {
        // Same lookup as getOkListener but against DialogCancelListener. A listener may implement
        // only one of the two interfaces.
        DialogCancelListener listener = null;
        final FragmentActivity activity = getActivity();
        // get the listener as a fragment or activity
        if ( !TextUtils.isEmpty( listenerFragmentTag ) ) {
            // get the fragment
            final Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag( listenerFragmentTag );
            if ( fragment != null && fragment instanceof DialogCancelListener ) {
                // cast the fragment to a callback
                listener = (DialogCancelListener)fragment;
            }
        }
        else if ( listenerFragmentId != -1 ) {
            // get the fragment
            final Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentById( listenerFragmentId );
            if ( fragment != null && fragment instanceof DialogCancelListener ) {
                // cast the fragment to a callback
                listener = (DialogCancelListener)fragment;
            }
        }
        else if ( activity instanceof DialogCancelListener ) {
            // cast the activity to a callback
            listener = (DialogCancelListener)activity;
        }
        // Null makes DialogCancelClickListener simply dismiss the dialog.
        return listener;
    }
}
