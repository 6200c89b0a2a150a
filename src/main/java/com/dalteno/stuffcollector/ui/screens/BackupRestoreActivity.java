/*
 * Shows the backup list held by a view model and sends each user action to Core's backup
 * controller or to an outgoing intent. The screen observes two values, the list of backups and a
 * busy flag, and keeps no backup state of its own. The actions are loading the list, creating,
 * importing, restoring, sharing and deleting a backup. Restore and delete ask for confirmation
 * first; import goes through a system document picker and returns in onActivityResult.
 */
package com.dalteno.stuffcollector.ui.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.vm.BackupRestoreViewModel;
import com.dalteno.stuffcollector.ui.vm.BackupRestoreViewModel.BackupItem;

/**
 * Lists the backups; creates and imports new ones, and restores, shares or deletes the one tapped.
 */
public class BackupRestoreActivity extends AppCompatActivity {

    /**
     * The request code that ties the document-picker result in onActivityResult back to the import
     * action.
     */
    private static final int REQUEST_IMPORT_BACKUP = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);

        ListView list = findViewById(R.id.backup_list);
        View progress = findViewById(R.id.progress);
        // The tapped row's adapter item is the BackupItem itself, so the options dialog receives
        // its name and data directly.
        list.setOnItemClickListener((parent, view, position, id) ->
            showBackupOptions((BackupItem) parent.getItemAtPosition(position)));

        BackupRestoreViewModel viewModel = ViewModelProviders.of(this).get(BackupRestoreViewModel.class);
        // Each new list from the view model replaces the whole adapter instead of updating the old
        // one. Observing with this activity as owner stops the updates once the activity is
        // destroyed.
        viewModel.getBackupItems().observe(this, items -> list.setAdapter(
            new ArrayAdapter<BackupItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    // The stock two-line row supplies the layout, and both text views are then
                    // overwritten. Without this, ArrayAdapter would put only the item's toString
                    // into text1.
                    View row = super.getView(position, convertView, parent);
                    ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).name);
                    ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).description);
                    return row;
                }
            }));
        // The progress view is shown while the view model reports an operation in progress, and is
        // removed from layout otherwise.
        viewModel.getOperationInProgress().observe(this, inProgress ->
            progress.setVisibility(inProgress ? View.VISIBLE : View.GONE));

        // Requests the list on each creation, rotation included. The list view is filled only
        // through the observer above.
        Core.getBackupController().loadBackupList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_backup_restore, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_create_backup) {
            Core.getBackupController().createNewBackup();
            return true;
        } else if (id == R.id.menu_import_backup) {
            // Any MIME type is accepted and only openable content is offered, so the chosen Uri
            // can be read as a stream. The file's contents are not checked at this point.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_IMPORT_BACKUP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored; only the picker's Uri is passed
        // on.
        if (requestCode == REQUEST_IMPORT_BACKUP && resultCode == Activity.RESULT_OK && data != null) {
            Core.getBackupController().importBackup(data.getData());
        }
    }

    private void showBackupOptions(BackupItem item) {
        // Entries follow the order of backup_item_options: restore, share, delete.
        new AlertDialog.Builder(this)
            .setTitle(item.name)
            .setItems(R.array.backup_item_options, (dialog, which) -> {
                // Restore and delete change stored data, so both go through a yes/no confirmation,
                // while share runs at once.
                if (which == 0) {
                    confirm(getString(R.string.dialog_msg_confirm_restore, item.name),
                        () -> Core.getBackupController().restoreBackup(item.data));
                } else if (which == 1) {
                    share(item);
                } else if (which == 2) {
                    confirm(getString(R.string.dialog_msg_confirm_delete, item.name),
                        () -> Core.getBackupController().deleteBackup(item.data));
                }
            })
            .show();
    }

    private void share(BackupItem item) {
        // Offers the backup as a zip stream. The read-permission flag lets the receiving app open
        // the Uri without storage access of its own.
        Intent send = new Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, item.data.getUri())
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, item.name));
    }

    /**
     * Runs the action only on the positive button; the negative button just closes the dialog.
     */
    private void confirm(String message, Runnable action) {
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, (dialog, which) -> action.run())
            .setNegativeButton(android.R.string.no, null)
            .show();
    }
}
