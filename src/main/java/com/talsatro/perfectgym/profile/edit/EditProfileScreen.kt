/*
 * An edit profile form. It fills its fields from the state's account, shows the picked photo's
 * name and disables saving while busy. The camera, gallery and save buttons become events; save
 * reads every field into UpdateAccountParams at the moment of the click.
 */
package com.talsatro.perfectgym.profile.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.databinding.EditProfileScreenBinding
import com.talsatro.perfectgym.entitiesendpoint.requests.UpdateAccountParams
import com.talsatro.perfectgym.profile.edit.EditProfile.Event
import com.talsatro.perfectgym.profile.edit.EditProfile.State
import com.talsatro.perfectgym.util.PhotoSource
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable
import java.time.LocalDate

class EditProfileScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), PGView<State, Event> {

    /**
     * A PublishRelay only passes on events sent after a subscriber joins; it keeps none for later
     * subscribers.
     */
    override val eventS: Relay<Event> = PublishRelay.create()

    private val binding: EditProfileScreenBinding

    // The fields are filled from the account once per account value, so typing is not overwritten.
    private var shownAccount: DbAccount? = null

    init {
        orientation = VERTICAL
        binding = EditProfileScreenBinding.inflate(LayoutInflater.from(context), this)
        binding.toolbar.setupTitle(R.string.android_profile_edit)
        with(binding) {
            Observable.mergeArray(
                editProfileCameraButton.throttledClicks().map { Event.PickPhoto(PhotoSource.CAMERA) },
                editProfileGalleryButton.throttledClicks().map { Event.PickPhoto(PhotoSource.GALLERY) },
                editProfileSaveButton.throttledClicks().map { Event.Save(params()) }
            ).subscribeForever(eventS)
        }
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * Gets its result by reading each field's current text. First name, last name and phone are
     * sent as typed, even when empty. Gender, nickname and Instagram become null when empty.
     */
    private fun params() = with(binding) {
        UpdateAccountParams(
            editProfileFirstName.getString(),
            editProfileLastName.getString(),
            editProfilePhoneNumber.getString(),
            editProfileBirthdate.birthDate?.toString(),
            editProfileGender.getString().ifEmpty { null },
            editProfileNickName.getString().ifEmpty { null },
            editProfileInstagramUrl.getString().ifEmpty { null }
        )
    }

    override fun render(state: State?) {
        with(binding) {
            val account = state?.account
            // A new State with an equal account, for example one where only isBusy changed, leaves
            // the fields alone. A null account also keeps whatever is typed.
            if (account != null && account != shownAccount) {
                shownAccount = account
                editProfileFirstName.setText(account.firstName)
                editProfileLastName.setText(account.lastName)
                editProfilePhoneNumber.setText(account.phoneNumber)
                // A null birthdate clears the date. A string that LocalDate::parse can't read
                // throws here.
                editProfileBirthdate.birthDate = account.birthdate?.let(LocalDate::parse)
                editProfileGender.setText(account.gender)
                editProfileNickName.setText(account.nickName)
                editProfileInstagramUrl.setText(account.instagramUrl)
            }
            // A null state or no picked photo sets the text to null, which clears the name.
            editProfilePhotoName.text = state?.photoFileName
            // The button is disabled only while isBusy is true; a null state leaves it enabled.
            editProfileSaveButton.isEnabled = state?.isBusy != true
        }
    }
}
