/*
 * Also writes the pending icon and updates the in-memory group only after the write succeeds. When
 * the activity implements GroupIdListener, it then receives the group id.
 */
package com.rensanix.am.core;

import android.database.sqlite.SQLiteConstraintException;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.acra.ACRA;

import com.rensanix.am.db.AppRepository;

/**
 * Updates the information of a group, and closes the dialog.
 */
class SaveClickListener implements View.OnClickListener {
  final GroupEditDialog dialog;
  final EditText labelEdit;

  SaveClickListener(GroupEditDialog dialog, EditText labelEdit) {
    this.dialog = dialog;
    this.labelEdit = labelEdit;
  }

  @Override
  public void onClick(View v) {
    String newLabel = labelEdit.getText().toString().trim();
    // A trimmed label equal to the current one and the very same icon object skip the write. The
    // icon is compared by reference, so an equal but new bitmap still saves.
    if (newLabel.equals(dialog.group.getLabel()) && dialog.icon == dialog.group.getIcon()) {
      dialog.dismiss();
      return;
    }

    try {
      AppRepository appRepository = new AppRepository(dialog.getActivity());
      appRepository.updateGroup(dialog.group.getId(), newLabel, dialog.icon);
    } catch (SQLiteConstraintException e) {
      // A constraint failure is reported as a duplicate label, and the dialog stays open for
      // another try.
      Toast.makeText(dialog.getActivity(),
          StringIds.group_label_already_exists, Toast.LENGTH_SHORT).show();
      return;
    } catch (Exception e) {
      ACRA.getErrorReporter().handleSilentException(e);
      Toast.makeText(dialog.getActivity(), StringIds.failed_to_update_group, Toast.LENGTH_SHORT)
          .show();
      return;
    }

    // Reached only after a successful write, so the in-memory group never gets ahead of the stored
    // one.
    dialog.group.setLabel(newLabel);
    dialog.group.setIcon(dialog.icon);

    dialog.dismiss();

    // The id is sent only when the activity implements GroupIdListener, and it happens after
    // dismiss.
    if (dialog.getActivity() instanceof GroupIdListener) {
      ((GroupIdListener) dialog.getActivity()).onIdSelected(dialog.group.getId());
    }
  }
}
