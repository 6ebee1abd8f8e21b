/*
 * Creates the group when OK is tapped. It builds a Category from the dialog's parent id (-1 for
 * top level), the trimmed label and the current icon, then inserts it through AppRepository. After
 * that it logs a NewGroup or NewSubGroup event with AmApplication and closes the dialog.
 */
package com.rensanix.am.core;

import android.database.sqlite.SQLiteConstraintException;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rensanix.am.db.AppRepository;
import com.rensanix.am.model.Category;

import org.acra.ACRA;

class NewGroupOkClickListener implements View.OnClickListener {

    final NewGroupDialogFragment fragment;

    final EditText labelEdit;

    NewGroupOkClickListener( NewGroupDialogFragment newGroupDialogFragment,
            EditText editText ) {
        fragment = newGroupDialogFragment;
        labelEdit = editText;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick( View v ) {
        // The label is trimmed, so " Games " is stored as "Games", the same check
        // GroupLabelTextWatcher applies.
        final Category entry = new Category(
                ( fragment.parentGroup == null ) ? -1 : fragment.parentGroup.getId(), labelEdit
                        .getText().toString().trim(), fragment.icon );
        try {
            final AppRepository db = new AppRepository( fragment.getActivity() );
            db.insertGroup( entry );
        }
        catch ( SQLiteConstraintException ex ) {
            // A constraint violation is shown as a duplicate label, and the dialog stays open so
            // the user can change it.
            Toast.makeText( fragment.getActivity(),
                    StringIds.group_label_already_exists, Toast.LENGTH_SHORT )
                    .show();
            return;
        }
        catch ( Exception ex ) {
            // Other failures are reported to ACRA without crashing and also leave the dialog open.
            ACRA.getErrorReporter().handleSilentException( ex );
            Toast
                    .makeText( fragment.getActivity(),
                            StringIds.failed_to_insert_new_group,
                            Toast.LENGTH_SHORT ).show();
            return;
        }
        // Both catch blocks return, so an event is logged only after a successful insert.
        if ( fragment.parentGroup == null ) {
            ( (AmApplication)fragment.getActivity().getApplicationContext() )
                    .trackEvent( "Group", "NewGroup", entry.getLabel() );
        }
        else {
            ( (AmApplication)fragment.getActivity().getApplicationContext() )
                    .trackEvent( "Group", "NewSubGroup", entry.getLabel(),
                            fragment.parentGroup.getLabel() );
        }
        fragment.dismiss();
    }
}
