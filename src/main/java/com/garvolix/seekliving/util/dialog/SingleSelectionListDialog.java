/*
 * Reads labels and checked flags from the caller's OptionInfo list when the dialog is built and
 * shows them as a single-choice list. On a tap it rewrites the flags in that same list, then
 * dismisses and calls the listener. The list is shared, not copied, so the caller sees the new
 * flags.
 */
package com.garvolix.seekliving.util.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.garvolix.seekliving.dataobject.OptionInfo;

import java.util.List;

/**
 * Titled list of options of which one is picked; the pick is marked checked and handed to the
 * listener, and the dialog closes.
 */
@SuppressLint("ValidFragment")
public class SingleSelectionListDialog extends DialogFragment {

    public interface OnOptionCheckedListener {
        void onOptionChecked(int position, OptionInfo option);
    }

    private final Context context;
    private final List<OptionInfo> options;
    private final String title;
    private final OnOptionCheckedListener listener;

    public SingleSelectionListDialog(Context context, List<OptionInfo> options, String title,
                                     OnOptionCheckedListener listener) {
        this.context = context;
        this.options = options;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty list gives a dialog with only the title.
        String[] names = new String[options.size()];
        // -1 tells the builder that no row starts checked; if several options are checked, only
        // the first is shown as checked.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getOption();
            if (checked < 0 && options.get(i).isChecked()) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity() != null ? getActivity() : context)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves exactly one option, the tapped one, checked, whatever the list
                        // held before.
                        for (int i = 0; i < options.size(); i++) {
                            options.get(i).setChecked(i == which);
                        }
                        // The dialog closes first; the listener then gets the index and the option
                        // from the same list.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionChecked(which, options.get(which));
                        }
                    }
                })
                .create();
    }
}
