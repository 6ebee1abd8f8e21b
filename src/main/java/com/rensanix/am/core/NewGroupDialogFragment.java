/*
 * Dialog for creating a group or sub-group. onCreate reads the parent id that newInstance stored,
 * loads the parent from AppRepository or leaves it null for -1, and prepares a default icon.
 * onCreateView fills the header from the parent and wires up the label field, the buttons and the
 * icon chooser. NewGroupOkClickListener reads the parentGroup and icon fields to build the new
 * Category, and onIconSelected replaces the icon. The dialog width is recalculated on start and
 * after configuration changes.
 */
package com.rensanix.am.core;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.Category;
import com.rensanix.utils.ScreenUtils;

import org.acra.ACRA;

/**
 * Dialog which enables the user to enter a label and icon for a new group.
 * 
 */
public class NewGroupDialogFragment extends BaseDialogFragment implements
        IconSelectListener {
    /**
     * Used as the fragment tag with UiUtils.showDialog, and handed to the icon chooser by
     * GroupIconChooseClickListener.
     */
    public static final String TAG = NewGroupDialogFragment.class
            .getSimpleName();
    /** parent group or null if a top level group */
    Category parentGroup;
    /** displayed icon, which may be the default icon */
    Bitmap icon;
    /** reference to the views icon, used to update is icon changes */
    private ImageView imageView;

    /**
     * Passes the layout to BaseDialogFragment. Create instances through newInstance, because
     * onCreate reads the arguments bundle and would fail without it.
     */
    public NewGroupDialogFragment() {
        super( LayoutResources.new_group );
    }

    /**
     * Create a new dialog fragment for the given parent group id
     * @param parentGroupId parent group id or -1 for no parent
     * @return new dialog fragment
     */
    public static NewGroupDialogFragment newInstance(
            long parentGroupId) {
        final NewGroupDialogFragment frag = new NewGroupDialogFragment();
        Bundle args = new Bundle();
        // -1 means a top-level group; any other value is looked up as a group id in onCreate.
        args.putLong( "parentGroupId", parentGroupId );
        frag.setArguments( args );
        return frag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Bundle.getLong returns 0 when the key is missing, so a bare instance would look up id 0
        // rather than create a top-level group.
        final long id = getArguments().getLong( "parentGroupId" );
        if ( id == -1 ) {
            parentGroup = null;
        }
        else {
            try {
                final AppRepository db = new AppRepository(
                        getActivity() );
                parentGroup = db.getGroup( id, true );
                // A missing parent shows a message and closes the dialog. The return skips the
                // default icon, so icon stays null.
                if ( parentGroup == null ) {
                    Toast.makeText( getActivity(), StringIds.group_not_found,
                            Toast.LENGTH_SHORT ).show();
                    dismiss();
                    return;
                }
            }
            catch ( Exception ex ) {
                // Any lookup failure is reported to ACRA without crashing, shown as a short toast,
                // and the dialog is dismissed.
                ACRA.getErrorReporter().handleSilentException( ex );
                Toast.makeText( getActivity(), StringIds.failed_to_get_group,
                        Toast.LENGTH_SHORT ).show();
                dismiss();
                return;
            }
        }
        // default icon
        final IconLoader iconLoader = new IconLoader( getActivity() );
        // The default icon stays until onIconSelected replaces it, and it is saved with the group
        // if the user never picks another.
        icon = iconLoader.loadResourceIcon( DrawableIds.ic_default_group );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rensanix.am.core.BaseDialogFragment#onCreateView(android.view
     * .LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {
        View view = super.onCreateView( inflater, container, savedInstanceState );
        setBackVisible( false );
        // For a top-level group, hide the title icon and subtitle and show the plain new-group
        // title. For a sub-group, show the parent's icon and label with a sub-group subtitle.
        if ( parentGroup == null ) {
            setIconVisible( false );
            getTitleLabel().setText( getString( StringIds.new_group ) );
            getSubtitleLabel().setVisibility( View.GONE );
        }
        else {
            getTitleIcon().setImageBitmap( parentGroup.getIcon() );
            getTitleLabel().setText( parentGroup.getLabel() );
            getSubtitleLabel().setText( StringIds.new_subgroup );
        }
        final EditText labelEdit = (EditText)view.findViewById( IdResources.group_label );
        final Button cancelButton = (Button)view
                .findViewById( IdResources.cancel );
        cancelButton.setOnClickListener( new NewGroupCancelClickListener(this) );
        final Button okButton = (Button)view.findViewById( IdResources.ok );
        // OK starts disabled and GroupLabelTextWatcher enables it once the label is not blank, so
        // the button cannot submit an empty label.
        okButton.setEnabled( false );
        okButton.setOnClickListener( new NewGroupOkClickListener(this, labelEdit) );
        labelEdit.addTextChangedListener( new GroupLabelTextWatcher(this, okButton) );
        // The ImageView is kept so onIconSelected can swap the preview; it exists only after
        // onCreateView has run.
        imageView = (ImageView)view.findViewById( IdResources.group_icon );
        imageView.setImageBitmap( icon );
        final Button chooseIconButton = (Button)view
                .findViewById( IdResources.choose_icon );
        chooseIconButton.setOnClickListener( new GroupIconChooseClickListener(this) );
        // Touching outside closes this dialog, unlike ConfirmDialogFragment, which turns that off.
        getDialog().setCanceledOnTouchOutside( true );
        return view;
    }

    @Override
    public void onStart() {
        // The width is set before super.onStart, which shows the dialog window.
        updateDialogWidth();
        super.onStart();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onConfigurationChanged(android.content
     * .res.Configuration)
     */
    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        // Runs again here so that a rotation or screen resize re-sizes the open dialog.
        updateDialogWidth();
    }

    /**
     * set the dialog width based on screen size.
     */
    private void updateDialogWidth() {
        final Dialog dialog = getDialog();
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width is passed to ScreenUtils.getProportionalWidth as 0.75 of the screen width, with bounds
        // of 320 dp and 480 dp converted to pixels.
        final int screenWidth = ScreenUtils.getScreenWidth(dialog.getContext());
        final int width = ScreenUtils.getProportionalWidth( screenWidth, .75f,
                ScreenUtils.dpToPx( dialog.getContext(), 320f),
                ScreenUtils.dpToPx( dialog.getContext(), 480f ) );
        lp.width = width;
        dialog.getWindow().setAttributes( lp );
    }

    @Override
    public void onIconSelected( Bitmap bitmap ) {
        // The preview and the stored icon change together, so OK saves exactly the icon that is
        // shown.
        imageView.setImageBitmap( bitmap );
        this.icon = bitmap;
    }
}
