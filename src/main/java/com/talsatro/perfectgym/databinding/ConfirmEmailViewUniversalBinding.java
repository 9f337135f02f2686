/*
 * Binds the confirm email layout to typed view references, including a nested LoaderBinding for
 * the view with ID loader. inflate attaches the layout to a parent supplied by the caller and
 * binds that parent. bind looks up nine required views by ID in a fixed order, wraps the loader
 * view with LoaderBinding.bind, and then calls the private constructor. If any lookup returns
 * null, bind throws a NullPointerException naming the missing ID instead of returning a partial
 * binding.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

public final class ConfirmEmailViewUniversalBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout confirmEmailAlreadyConfirmedBtn;

    @NonNull
    public final TextView confirmEmailDescription;

    @NonNull
    public final ImageView confirmEmailImage;

    @NonNull
    public final TextView confirmEmailOpenEmail;

    @NonNull
    public final LinearLayout confirmEmailResendBtn;

    @NonNull
    public final TextView confirmEmailSkip;

    @NonNull
    public final TextView confirmEmailText;

    @NonNull
    public final TextView confirmEmailTitle;

    /**
     * Holds the nested binding produced by LoaderBinding.bind from the view with ID loader, not
     * that view itself.
     */
    @NonNull
    public final LoaderBinding loader;

    /**
     * Private; only bind creates instances, and only after every lookup has succeeded.
     */
    private ConfirmEmailViewUniversalBinding(@NonNull View rootView,
            @NonNull LinearLayout confirmEmailAlreadyConfirmedBtn,
            @NonNull TextView confirmEmailDescription, @NonNull ImageView confirmEmailImage,
            @NonNull TextView confirmEmailOpenEmail, @NonNull LinearLayout confirmEmailResendBtn,
            @NonNull TextView confirmEmailSkip, @NonNull TextView confirmEmailText,
            @NonNull TextView confirmEmailTitle, @NonNull LoaderBinding loader) {
        this.rootView = rootView;
        this.confirmEmailAlreadyConfirmedBtn = confirmEmailAlreadyConfirmedBtn;
        this.confirmEmailDescription = confirmEmailDescription;
        this.confirmEmailImage = confirmEmailImage;
        this.confirmEmailOpenEmail = confirmEmailOpenEmail;
        this.confirmEmailResendBtn = confirmEmailResendBtn;
        this.confirmEmailSkip = confirmEmailSkip;
        this.confirmEmailText = confirmEmailText;
        this.confirmEmailTitle = confirmEmailTitle;
        this.loader = loader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmEmailViewUniversalBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent at runtime, since the annotation alone does not stop one from
        // being passed.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Views are attached directly to parent, so the binding's root is parent rather than a new
        // view.
        inflater.inflate(R.layout.confirm_email_view_universal, parent);
        return bind(parent);
    }

    @NonNull
    public static ConfirmEmailViewUniversalBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so that after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.confirmEmailAlreadyConfirmedBtn;
            LinearLayout confirmEmailAlreadyConfirmedBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailAlreadyConfirmedBtn == null) {
                break missingId;
            }

            id = R.id.confirmEmailDescription;
            TextView confirmEmailDescription = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailDescription == null) {
                break missingId;
            }

            id = R.id.confirmEmailImage;
            ImageView confirmEmailImage = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailImage == null) {
                break missingId;
            }

            id = R.id.confirmEmailOpenEmail;
            TextView confirmEmailOpenEmail = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailOpenEmail == null) {
                break missingId;
            }

            id = R.id.confirmEmailResendBtn;
            LinearLayout confirmEmailResendBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailResendBtn == null) {
                break missingId;
            }

            id = R.id.confirmEmailSkip;
            TextView confirmEmailSkip = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailSkip == null) {
                break missingId;
            }

            id = R.id.confirmEmailText;
            TextView confirmEmailText = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailText == null) {
                break missingId;
            }

            id = R.id.confirmEmailTitle;
            TextView confirmEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailTitle == null) {
                break missingId;
            }

            // loader is fetched as a plain View because it is passed on to LoaderBinding.bind
            // rather than stored directly; the null check runs first, so LoaderBinding.bind never
            // receives null from here.
            id = R.id.loader;
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // The outer constructor runs only after this nested bind returns, so the loader
            // binding is complete before this binding exists.
            LoaderBinding binding_loader = LoaderBinding.bind(loader);

            // Reached only when every lookup succeeded; the last argument is the nested binding,
            // not the raw loader view.
            return new ConfirmEmailViewUniversalBinding(rootView, confirmEmailAlreadyConfirmedBtn,
                    confirmEmailDescription, confirmEmailImage, confirmEmailOpenEmail,
                    confirmEmailResendBtn, confirmEmailSkip, confirmEmailText, confirmEmailTitle,
                    binding_loader);
        }
        // After a break, id holds the failing lookup's ID, for example R.id.loader when only the
        // loader is absent, and getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
