// Stand-in for EasyPhotos (com.huantansheng.easyphotos.models.sticker.view.EditFragment): the dialog that edits a text
// sticker's text. bBaA(fragmentManager, sticker) shows it for that sticker.
package com.huantansheng.easyphotos.models.sticker.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class EditFragment extends DialogFragment {
    private TextSticker sticker;

    public static void bBaA(FragmentManager fragmentManager, TextSticker sticker) {
        EditFragment fragment = new EditFragment();
        fragment.sticker = sticker;
        fragment.show(fragmentManager, "EditFragment");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        if (sticker != null) input.setText(sticker.getText());
        return new AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (sticker != null) sticker.setText(input.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
