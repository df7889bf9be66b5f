/*
 * Inflates or wraps the dialog_infodata layout and keeps typed references to its confirm,
 * id_content and title text views, so callers need no further findViewById lookups. Both inflate
 * overloads end in bind, which checks each required view and throws, naming the first one absent.
 */
package com.gardarex.rainbow.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardarex.rainbow.vpn.R;

public final class DialogInfodataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView idContent;

    @NonNull
    public final TextView title;

    private DialogInfodataBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
            @NonNull TextView idContent, @NonNull TextView title) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.idContent = idContent;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInfodataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInfodataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; the root is added by hand below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_infodata, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInfodataBinding bind(@NonNull View rootView) {
        // Tracks the id of the first missing view for the error message.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to the view that
        // was not found; reaching the return means all three views exist.
        missingId: {
            id = R.id.confirm;
            TextView confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.id_content;
            TextView idContent = rootView.findViewById(id);
            if (idContent == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout's root view to be a LinearLayout; any other root type
            // raises a ClassCastException.
            return new DialogInfodataBinding((LinearLayout) rootView, confirm, idContent, title);
        }
        // getResourceName turns the numeric id into its resource name, so a missing title view is
        // reported by its R.id.title entry rather than by a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
