/*
 * Handles a pick from GroupEditDialog's action menu. The tapped position indexes the static
 * actionMenu, and a disabled item only vibrates. An enabled item dismisses the dialog, then acts
 * on the dialog's group by item id: 0 reports Delete to the activity, 1 installs a shortcut, 2
 * opens a new sub-group dialog and 3 opens the add-applications dialog. Cases 0, 1 and 3 log an
 * event through AmApplication first.
 */
package com.rensanix.am.core;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.rensanix.utils.ActionMenuItem;
import com.rensanix.utils.UiUtils;

class GroupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final GroupEditDialog fragment;

    GroupMenuItemClickListener( GroupEditDialog groupEditDialog ) {
        fragment = groupEditDialog;
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick( AdapterView parent, View view, int position,
            long id ) {
        // The position is used directly as an index, so the list must show the items in actionMenu
        // order.
        final ActionMenuItem item = GroupEditDialog.actionMenu.get( position );
        if ( !item.isEnabled() ) {
            // disabled item, just give haptic feedback
            Vibrator vibrator = (Vibrator)fragment.getActivity()
                    .getSystemService( Context.VIBRATOR_SERVICE );
            // A short pulse of 20 milliseconds; the dialog stays open.
            vibrator.vibrate( 20 );
        }
        else {
            // Every enabled item closes this dialog before its action runs, including an unknown
            // id that then throws.
            fragment.dismiss();
            switch ( item.getId() ) {
                case 0:
                    ( (AmApplication)fragment.getActivity()
                            .getApplicationContext() ).trackGroup( "Group",
                            "Delete", fragment.group );
                    // If the activity does not implement GroupActionListener, the event is still
                    // tracked but nothing else happens.
                    if ( fragment.getActivity() instanceof GroupActionListener ) {
                        ( (GroupActionListener)fragment.getActivity() )
                                .onGroupAction( fragment.group );
                    }
                break;
                case 1:
                    ( (AmApplication)fragment.getActivity()
                            .getApplicationContext() ).trackGroup( "Group",
                            "CreateShortcut", fragment.group );
                    IntentFactory.installShortcutFromEntry(
                            fragment.getActivity(), fragment.group );
                    // The toast is shown right after the install call, without checking whether
                    // the install succeeded.
                    Toast.makeText( fragment.getActivity(),
                            StringIds.shortcut_created, Toast.LENGTH_SHORT )
                            .show();
                break;
                case 2:
                    // Passing the group's id makes the new group a sub-group of it. This case logs
                    // no event.
                    UiUtils.showDialog( fragment.getActivity(),
                            NewGroupDialogFragment
                                    .newInstance( fragment.group.getId() ),
                            NewGroupDialogFragment.TAG );
                break;
                case 3:
                    ( (AmApplication)fragment.getActivity()
                            .getApplicationContext() ).trackGroup( "Group",
                            "AddApplications", fragment.group );
                    UiUtils.showDialog( fragment.getActivity(),
                            AddApplicationsDialog.newInstance(
                                    fragment.group.getId() ),
                            AddApplicationsDialog.TAG );
                break;
                default:
                    // Any id outside 0 to 3 throws, and by then the dialog has already been
                    // dismissed.
                    throw new IllegalArgumentException();
            }
        }
    }
}
