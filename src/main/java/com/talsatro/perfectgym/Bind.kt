/*
 * Wires a screen model to its view through two subscriptions owned by the activity's disposables.
 */
package com.talsatro.perfectgym

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/**
 * Renders the model's states into the view on the main thread and passes the view's events to the
 * model, both for the life of the activity.
 */
fun <S, E> PgActivity.bind(model: PGModel<S, E>, view: PGView<S, E>) {
    model.stateS
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { view.render(it) }
        .addTo(disposables)
    // Events keep the thread the view emits them on; no scheduler is applied on this side.
    view.eventS
        .subscribe(model.eventS)
        .addTo(disposables)
}
