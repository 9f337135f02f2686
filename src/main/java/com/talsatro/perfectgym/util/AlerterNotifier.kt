/*
 * Shows a ShowAlert command as an Alerter banner on the current activity, or as a toast carrying
 * the error message if the pipeline fails. Each call wraps the command in a Single that runs on
 * the main thread and builds the banner from the command's text and its optional icon, tint, title
 * and button. The subscription is held in a shared CompositeDisposable until it ends. Nothing
 * happens when there is no current activity.
 */
package com.talsatro.perfectgym.util

import com.talsatro.perfectgym.data.ShowAlert
import com.tapadoo.alerter.Alerter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AlerterNotifier : AlertPresenter {

    /**
     * Holds every pending alert subscription; each entry is removed once its alert has been handled.
     */
    private val disposables = CompositeDisposable()

    override operator fun invoke(command: ShowAlert) {
        getCurrentActivity()?.let { activity ->
            var subscription: Disposable? = null
            // The variable is declared before it is assigned so that the doFinally lambda can
            // capture it and remove this subscription from disposables once the Single ends. If
            // doFinally ran while it was still null, nothing would be removed.
            subscription = Single.just(command)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { subscription?.let { disposables.delete(it) } }
                .subscribeBy(
                    onSuccess = { alert ->
                        Alerter.create(activity)
                            .setText(alert.text)
                            .setTextAppearance(alert.textAppearance)
                            .setBackgroundResource(alert.background)
                            .enableSwipeToDismiss()
                            .setDuration(600000)
                            .apply {
                                // Each optional part is applied only when the command supplies it;
                                // a null icon, tint, title or button leaves that part unset.
                                alert.icon?.let { setIcon(it) }
                                // The tint is a color resource id, so it is resolved to a color
                                // through the activity before it is used as a filter.
                                alert.iconTint?.let { setIconColorFilter(activity.getCompatColor(it)) }
                                alert.title?.let { alertTitle ->
                                    setTitle(alertTitle.title)
                                    setTitleAppearance(alertTitle.titleAppearance)
                                }
                                alert.button?.let { alertButton ->
                                    addButton(
                                        alertButton.text, alertButton.buttonAppearance,
                                        alertButton.onClick
                                    )
                                }
                            }
                            .setDuration(100000)
                            .show()
                    },
                    onError = {
                        it.message?.let { errorMessage -> activity.showToast(errorMessage) }
                    }
                )
                .addTo(disposables)

        }
    }
}
