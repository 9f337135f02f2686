/*
 * Builds the reactive state for the club games screens from user events, debug actions, the
 * current time, the user token and database change signals. clubGamesAppModel wires these inputs
 * into the database loaders and API calls defined below it: loadChallengeDetails and
 * loadCompetitionDetails read the database, while joinGame, dropChallenge and leaveCompetitions
 * call the API with the latest token. Their result streams are shared and then split into list
 * states, selection states, in-progress flags, a failure stream and a stream of completed actions.
 * Most states begin with an empty list, null, an empty Optional or false, so consumers have a
 * value before any load or request finishes.
 */
package com.talsatro.perfectgym.clubgames

import com.talsatro.perfectgym.DI
import com.talsatro.perfectgym.Module
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.appresult.DropChallengeFailure
import com.talsatro.perfectgym.appresult.DropChallengeResult
import com.talsatro.perfectgym.appresult.DropChallengeSuccess
import com.talsatro.perfectgym.appresult.Failure
import com.talsatro.perfectgym.appresult.JoinChallengeSuccess
import com.talsatro.perfectgym.appresult.JoinCompetitionSuccess
import com.talsatro.perfectgym.appresult.JoinGameFailure
import com.talsatro.perfectgym.appresult.JoinGameResult
import com.talsatro.perfectgym.appresult.LeaveCompetitionFailure
import com.talsatro.perfectgym.appresult.LeaveCompetitionResult
import com.talsatro.perfectgym.appresult.LeaveCompetitionSuccess
import com.talsatro.perfectgym.appresult.LoadActiveChallengesFailure
import com.talsatro.perfectgym.appresult.LoadActiveChallengesSuccess
import com.talsatro.perfectgym.appresult.LoadActiveCompetitionsFailure
import com.talsatro.perfectgym.appresult.LoadActiveCompetitionsSuccess
import com.talsatro.perfectgym.appresult.LoadAvailableChallengesFailure
import com.talsatro.perfectgym.appresult.LoadAvailableChallengesSuccess
import com.talsatro.perfectgym.appresult.LoadChallengeDetailsFailure
import com.talsatro.perfectgym.appresult.LoadChallengeDetailsResult
import com.talsatro.perfectgym.appresult.LoadChallengeDetailsSuccess
import com.talsatro.perfectgym.appresult.LoadCompetitionDetailsFailure
import com.talsatro.perfectgym.appresult.LoadCompetitionDetailsResult
import com.talsatro.perfectgym.appresult.LoadCompetitionDetailsSuccess
import com.talsatro.perfectgym.appresult.LoadPastChallengesFailure
import com.talsatro.perfectgym.appresult.LoadPastChallengesSuccess
import com.talsatro.perfectgym.data.ActiveChallenge
import com.talsatro.perfectgym.appmodel.AppEvent
import com.talsatro.perfectgym.appmodel.AppEvent.User.ChooseModule
import com.talsatro.perfectgym.appmodel.AppEvent.User.Games.ChooseChallenge
import com.talsatro.perfectgym.appmodel.AppEvent.User.Games.ChooseCompetition
import com.talsatro.perfectgym.appmodel.AppEvent.User.Games.ChooseGameDetail
import com.talsatro.perfectgym.appmodel.AppEvent.User.Games.DropChallenge
import com.talsatro.perfectgym.appmodel.AppEvent.User.Games.DropCompetition
import com.talsatro.perfectgym.appmodel.AppEvent.User.Games.JoinGame
import com.talsatro.perfectgym.appmodel.AppEvent.User.Games.JoinTeamCompetition
import com.talsatro.perfectgym.data.AvailableChallenge
import com.talsatro.perfectgym.data.ChallengeDetails
import com.talsatro.perfectgym.data.ClubGameType
import com.talsatro.perfectgym.data.ClubGamesAppOutput
import com.talsatro.perfectgym.data.CompetitionDetails
import com.talsatro.perfectgym.data.DbCompetition
import com.talsatro.perfectgym.data.EmptyResponse
import com.talsatro.perfectgym.data.JoinChallengeResponse
import com.talsatro.perfectgym.data.JoinCompetitionResponse
import com.talsatro.perfectgym.data.PastChallenge
import com.talsatro.perfectgym.db.loadFromDbSingle
import com.talsatro.perfectgym.util.DebugAction
import com.talsatro.perfectgym.util.LogLevel.DEBUG
import com.talsatro.perfectgym.util.LogLevel.VERBOSE
import com.talsatro.perfectgym.util.Optional
import com.talsatro.perfectgym.entitiesendpoint.utils.code
import com.talsatro.perfectgym.util.logAny
import com.talsatro.perfectgym.util.mapToLatestFrom
import com.talsatro.perfectgym.util.optional
import com.talsatro.perfectgym.util.pairWithLatestFrom
import com.talsatro.perfectgym.util.shareEventsForever
import com.talsatro.perfectgym.util.shareStatesForever
import com.talsatro.perfectgym.util.startWithNull
import com.talsatro.perfectgym.util.toFakeActiveChallengesS
import com.talsatro.perfectgym.util.toFakeAvailableChallengesS
import com.talsatro.perfectgym.util.toFakeChallengeDetailsS
import com.talsatro.perfectgym.util.toFakeCompetitionDetailsS
import com.talsatro.perfectgym.util.toFakeCompetitionsS
import com.talsatro.perfectgym.util.toFakePastChallengesS

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.ofType

import org.threeten.bp.Instant

/**
 * Database and API access enter only through these function parameters; each database loader
 * receives an Instant taken from currentTimeS when its trigger fires. The returned
 * ClubGamesAppModelOutput bundles the screen state with failureS and resultS.
 */
fun clubGamesAppModel(
    clubGameEventS: Observable<AppEvent.User.Games>,
    chooseModuleEventS: Observable<AppEvent.User.ChooseModule>,
    debugActionS: Observable<DebugAction>,
    moduleS: Observable<Module>,
    dbChangeS: Observable<Unit>,
    currentTimeS: Observable<Instant>,
    userTokenS: Observable<Optional<String>>,
    scheduler: Scheduler,
    dbLoadActiveChallenges: (Instant) -> Single<List<ActiveChallenge>>,
    dbLoadAvailableChallenges: (Instant) -> Single<List<AvailableChallenge>>,
    dbLoadPastChallenges: (Instant) -> Single<List<PastChallenge>>,
    dbLoadActiveCompetitions: (Instant) -> Single<List<DbCompetition>>,
    dbLoadChallengeDetails: (Long, Instant) -> Single<ChallengeDetails>,
    dbLoadNewestCompetitionDetails: (Instant) -> Single<CompetitionDetails>,
    apiJoinChallenge: (String, Long, Long) -> Single<JoinChallengeResponse>,
    apiDropChallenge: (String, Long) -> Single<EmptyResponse>,
    apiJoinCompetition: (String, Long, Long) -> Single<JoinCompetitionResponse>,
    apiLeaveCompetition: (String, Long) -> Single<EmptyResponse>
): ClubGamesAppModelOutput {

    // Each fake stream is merged into the matching state below, so a debug action replaces the
    // shown data until the next real load emits.
    val fakeActiveChallengesS: Observable<List<ActiveChallenge>> = debugActionS.toFakeActiveChallengesS()
    val fakeAvailableChallengesS: Observable<List<AvailableChallenge>> = debugActionS.toFakeAvailableChallengesS()
    val fakePastChallengesS: Observable<List<PastChallenge>> = debugActionS.toFakePastChallengesS()
    val fakeCompetitionsS: Observable<List<DbCompetition>> = debugActionS.toFakeCompetitionsS()

    // Only the challenge id is kept; it drives the details load and the reload of that id on
    // database change.
    val chooseChallengeS = clubGameEventS.ofType<ChooseChallenge>()
        .map { it.challengeId }

    // Both selectedChallengeS and failureS read this result stream.
    val loadChallengeDetailsResultS = loadChallengeDetails(
        chooseChallengeS = chooseChallengeS,
        currentTimeS = currentTimeS,
        dbLoadChallengeDetails = dbLoadChallengeDetails,
        dbChangeS = dbChangeS
    ).shareEventsForever()

    // JoinGame events feed both the API call and the in-progress flag, which needs the request
    // moment to turn true.
    val joinGameS = clubGameEventS.ofType<JoinGame>()

    // Every result, success or failure, feeds the in-progress flag, failureS and resultS.
    val joinGameResultS = joinGame(
        joinGameRequestS = joinGameS,
        userTokenS = userTokenS,
        scheduler = scheduler,
        apiJoinChallenge = apiJoinChallenge,
        apiJoinCompetition = apiJoinCompetition
    ).shareEventsForever()

    // The flag turns true on each request and false on each result. Because joinGame uses
    // switchMapSingle, a second request before the first returns cancels the first call, so
    // request A, request B, result B gives true, true, false.
    val joinGameInProgressRawS = Observable.merge(
            joinGameS.map { true },
            joinGameResultS.map { false }
    )
    // startWith(false) gives an idle state at once, and distinctUntilChanged collapses repeats, so
    // true, true, false becomes true, false.
    val joinGameInProgressDistinctS = joinGameInProgressRawS.startWith(false).distinctUntilChanged()
    val joinGameInProgressS = joinGameInProgressDistinctS
        .logAny("clubGames.joinChallengeInProgressS", level = VERBOSE)
        .shareStatesForever()

    val dropChallengeS = clubGameEventS.ofType<DropChallenge>()

    val dropChallengeResultS = dropChallenge(
            dropChallengeRequestS = dropChallengeS,
            userTokenS = userTokenS,
            scheduler = scheduler,
            apiDropChallenge = apiDropChallenge
    ).shareEventsForever()

    // Same request/result pattern as the join flag, for dropping a challenge.
    val dropChallengeInProgressRawS = Observable.merge(
        dropChallengeS.map { true },
        dropChallengeResultS.map { false }
    )
    val dropChallengeInProgressS = dropChallengeInProgressRawS.startWith(false)
        .distinctUntilChanged()
        .logAny("clubGames.dropChallengeInProgressS", level = VERBOSE)
        .shareStatesForever()

    val chooseModuleS = chooseModuleEventS.ofType<ChooseModule>()

    // Only the CLUB_GAMES module choice passes; it triggers the load behind competitionS.
    val chooseClubGameS: Observable<Unit> = chooseModuleS
        .filter { it.module == Module.CLUB_GAMES }
        .map { Unit }

    // Triggered by that module choice and by database changes; only successes reach competitionS,
    // and its failures are not part of failureS.
    val competitionDetailsResultS = loadCompetitionDetails(
        chooseCompetitionS = chooseClubGameS,
        currentTimeS = currentTimeS,
        dbLoadNewestCompetitionDetails = dbLoadNewestCompetitionDetails,
        dbChangeS = dbChangeS
    ).shareEventsForever()

    // Non-team choices load competition details for selectedCompetitionS; team choices take the
    // team path further down.
    val chooseCompetitionS = clubGameEventS.ofType<ChooseCompetition>()
        .filter { !it.isTeamCompetition }
        .map { Unit }

    // Same loader as above with a different trigger, so the two result streams run separate
    // database loads.
    val competitionDetailsLoadS = loadCompetitionDetails(
        chooseCompetitionS = chooseCompetitionS,
        currentTimeS = currentTimeS,
        dbLoadNewestCompetitionDetails = dbLoadNewestCompetitionDetails,
        dbChangeS = dbChangeS
    ).shareEventsForever()

    val dropCompetitionS = clubGameEventS.ofType<DropCompetition>()

    // DropCompetition events leave a competition through the API; requests and results drive
    // leaveCompetitionInProgressS like the other flags, logged at DEBUG rather than VERBOSE.
    val leaveCompetitionResultS = leaveCompetitions(
        leaveCompetitionRequestS = dropCompetitionS,
        userTokenS = userTokenS,
        apiLeaveCompetition = apiLeaveCompetition,
        scheduler = scheduler
    ).shareEventsForever()

    val leaveCompetitionInProgressRawS = Observable.merge(
            dropCompetitionS.map { true },
            leaveCompetitionResultS.map { false }
    )
    val leaveCompetitionInProgressS = leaveCompetitionInProgressRawS
            .startWith(false)
            .distinctUntilChanged()
            .logAny("clubGames.leaveCompetitionInProgressS", level = DEBUG)
            .shareStatesForever()

    // Triggers for the list loads: one immediate load from Observable.just, one each time
    // CLUB_GAMES is emitted by moduleS, and one for each database change.
    val loadClubGamesEventS = Observable.merge(
            Observable.just(Unit),
            moduleS.filter { it == Module.CLUB_GAMES }.map { Unit },
            dbChangeS
    )

    // Each trigger is replaced by the latest current time; the element type is Instant because
    // every list loader below takes an Instant.
    val loadEventsWithTimeS = loadClubGamesEventS.mapToLatestFrom(currentTimeS)

    // loadFromDbSingle wraps each result in the given success or failure constructor; only
    // successes pass ofType, so a failed load emits nothing and the state keeps its previous list.
    val activeChallengesLoadedS = loadEventsWithTimeS.loadFromDbSingle(
            dbLoadActiveChallenges,
            ::LoadActiveChallengesSuccess,
            ::LoadActiveChallengesFailure
    ).ofType<LoadActiveChallengesSuccess>()

    // The list starts empty before the first load; a fake list from a debug action is merged in
    // and stays until the next load emits. The available, past and competition lists below follow
    // the same pattern.
    val activeChallengesS = activeChallengesLoadedS
            .map { it.challenges }
            .startWith(listOf())
            .mergeWith(fakeActiveChallengesS)
            .logAny("clubGames.activeChallengesS", level = VERBOSE)
            .shareStatesForever()

    val availableChallengesLoadedS = loadEventsWithTimeS.loadFromDbSingle(
            dbLoadAvailableChallenges,
            ::LoadAvailableChallengesSuccess,
            ::LoadAvailableChallengesFailure
    ).ofType<LoadAvailableChallengesSuccess>()

    val availableChallengesS = availableChallengesLoadedS
            .map { it.challenges }
            .startWith(listOf())
            .mergeWith(fakeAvailableChallengesS)
            .logAny("clubGames.availableChallengesS", level = VERBOSE)
            .shareStatesForever()

    val pastChallengesLoadedS = loadEventsWithTimeS.loadFromDbSingle(
            dbLoadPastChallenges,
            ::LoadPastChallengesSuccess,
            ::LoadPastChallengesFailure
    ).ofType<LoadPastChallengesSuccess>()

    val pastChallengesS = pastChallengesLoadedS
            .map { it.challenges }
            .startWith(listOf())
            .mergeWith(fakePastChallengesS)
            .logAny("clubGames.pastChallengesS", level = VERBOSE)
            .shareStatesForever()


    // Competitions come back as DbCompetition in the competitions field but otherwise follow the
    // challenge list pattern.
    val activeCompetitionsLoadedS = loadEventsWithTimeS.loadFromDbSingle(
            dbLoadActiveCompetitions,
            ::LoadActiveCompetitionsSuccess,
            ::LoadActiveCompetitionsFailure
    ).ofType<LoadActiveCompetitionsSuccess>()

    val activeCompetitionsS = activeCompetitionsLoadedS
            .map { it.competitions }
            .startWith(listOf())
            .mergeWith(fakeCompetitionsS)
            .logAny("clubGames.activeCompetitionsS", level = VERBOSE)
            .shareStatesForever()


    val fakeChallengeDetailsS: Observable<ChallengeDetails> = debugActionS.toFakeChallengeDetailsS()

    val selectedChallengeLoadedS = loadChallengeDetailsResultS.ofType<LoadChallengeDetailsSuccess>()

    // Starts as null, meaning no challenge chosen; loaded or fake details replace it, and a failed
    // load keeps the previous selection.
    val selectedChallengeS = selectedChallengeLoadedS
        .map { it.challengeDetails }
        .mergeWith(fakeChallengeDetailsS)
        .startWithNull()
        .logAny("clubGames.selectedChallengeS", level = VERBOSE)
        .shareStatesForever()

    val chooseGameDetailS = clubGameEventS.ofType<ChooseGameDetail>()

    // Holds the chosen gameType and detailType as a pair, null until the first ChooseGameDetail
    // event.
    val selectedClubGameDetailTypeS = chooseGameDetailS
            .map { it.gameType to it.detailType }
            .startWithNull()
            .logAny("clubGames.selectedClubGameDetailTypeS", level = VERBOSE)
            .shareStatesForever()

    val fakeCompetitionDetailsS: Observable<CompetitionDetails> = debugActionS.toFakeCompetitionDetailsS()

    val competitionLoadedS = competitionDetailsResultS.ofType<LoadCompetitionDetailsSuccess>()

    // Unlike selectedChallengeS, details are wrapped in Optional, starting empty; only the
    // module-triggered load and fake details feed this state.
    val competitionS: Observable<Optional<CompetitionDetails>> = competitionLoadedS
            .map { it.competitionDetails.optional }
            .mergeWith(fakeCompetitionDetailsS.map { it.optional })
            .startWith(null.optional)
            .logAny("clubGames.competitionS", level = VERBOSE)
            .shareStatesForever()

    val joinTeamCompetitionS = clubGameEventS.ofType<JoinTeamCompetition>()

    val selectedTeamS = joinTeamCompetitionS.map { it.team }

    // Each chosen team is converted into competition details; before any team is chosen this emits
    // TEAM_COMPETITION_DETAILS_AVAILABLE. It is not passed through shareStatesForever, so each
    // subscriber builds its own chain and first receives that initial value.
    val teamCompetitionS = selectedTeamS.map { it.toTeamCompetitionDetails().optional }
            .startWith(TEAM_COMPETITION_DETAILS_AVAILABLE.optional)

    val chooseCompetitionForTeamS = clubGameEventS.ofType<ChooseCompetition>()
            .filter { it.isTeamCompetition }

    // Joining a team competition and choosing a team competition both count as a team selection.
    val teamSelectionS = Observable.merge(joinTeamCompetitionS, chooseCompetitionForTeamS)

    // Each team selection is replaced by the latest value of teamCompetitionS, which then becomes
    // the selected competition.
    val teamSelectionWithLatestS = teamSelectionS.mapToLatestFrom(teamCompetitionS)

    val selectedCompetitionLoadedS = competitionDetailsLoadS.ofType<LoadCompetitionDetailsSuccess>()

    // Three sources set the selected competition: the non-team choice load, fake details from a
    // debug action and the team path; whichever emits last is the current value.
    val selectedCompetitionS = selectedCompetitionLoadedS
            .map { it.competitionDetails.optional }
            .mergeWith(fakeCompetitionDetailsS.map { it.optional })
            .mergeWith(teamSelectionWithLatestS)
            .startWith(null.optional)
            .logAny("clubGames.selectedCompetitionS", level = VERBOSE)
            .shareStatesForever()

    // Empty Optional until the first JoinTeamCompetition event, then the id of each chosen team.
    val selectedTeamIdS = selectedTeamS
            .map { it.id.optional }
            .startWith(null.optional)

    // joinGameInProgressS is exposed as joinChallengeInProgressS, although joinGame handles both
    // challenges and competitions.
    val output = ClubGamesAppOutput(
        activeChallengesS = activeChallengesS,
        availableChallengesS = availableChallengesS,
        pastChallengesS = pastChallengesS,
        selectedChallengeS = selectedChallengeS,
        joinChallengeInProgressS = joinGameInProgressS,
        dropChallengeInProgressS = dropChallengeInProgressS,
        activeCompetitionsS = activeCompetitionsS,
        competitionS = competitionS,
        leaveCompetitionInProgressS = leaveCompetitionInProgressS,
        competitionForTeamS = teamCompetitionS,
        selectedTeamIdS = selectedTeamIdS,
        selectedCompetitionS = selectedCompetitionS,
        selectedClubGameDetailTypeS = selectedClubGameDetailTypeS
    )

    // ofType infers Failure from the declared type, so only failure results pass; failures of the
    // list loads and of the module-triggered competition load are not included.
    val failureS: Observable<Failure> = Observable.mergeArray(
        loadChallengeDetailsResultS.ofType(),
        competitionDetailsLoadS.ofType(),
        joinGameResultS.ofType(),
        dropChallengeResultS.ofType(),
        leaveCompetitionResultS.ofType()
    )

    // Emits one action per finished join, drop or leave request, whether it succeeded or failed,
    // since every result is mapped regardless of its type.
    val resultS = Observable.merge(
            joinGameResultS.map { ClubGamesAction.JoinGame },
            dropChallengeResultS.map { ClubGamesAction.DropChallenge },
            leaveCompetitionResultS.map { ClubGamesAction.LeaveCompetition }
    )

    return ClubGamesAppModelOutput(
        gamesOutput = output,
        failureS = failureS,
        resultS = resultS
    )
}

/**
 * Loads details for a chosen challenge id at the latest current time. switchMap disposes a
 * still-running load when a new id or database change arrives, so only details for the newest
 * trigger are emitted. Errors become LoadChallengeDetailsFailure inside the inner stream, so a
 * failed load does not end the outer stream and later choices still load.
 */
fun loadChallengeDetails(chooseChallengeS: Observable<Long>,
                         currentTimeS: Observable<Instant>,
                         dbLoadChallengeDetails: (Long, Instant) -> Single<ChallengeDetails>,
                         dbChangeS: Observable<Unit>): Observable<LoadChallengeDetailsResult> {

    // Reload the last chosen challenge whenever the database changes
    val loadedS = Observable.merge(chooseChallengeS, dbChangeS.mapToLatestFrom(chooseChallengeS))
            .pairWithLatestFrom(currentTimeS)
            .switchMap { (id, currentTime) ->
                dbLoadChallengeDetails(id, currentTime).toObservable()
                        .map { LoadChallengeDetailsSuccess(it) as LoadChallengeDetailsResult }
                        .onErrorReturn { LoadChallengeDetailsFailure(it.message, it) }
            }

    return loadedS
}

/**
 * Sends a join request with the latest token, routing CHALLENGE to apiJoinChallenge and
 * COMPETITION to apiJoinCompetition, each with gameId and trackingServiceId. withLatestFrom passes
 * a request only after userTokenS has emitted at least once, and an empty Optional gives a null
 * token. switchMapSingle cancels a pending call when a newer request arrives.
 */
fun joinGame(joinGameRequestS: Observable<JoinGame>,
             userTokenS: Observable<Optional<String>>,
             apiJoinChallenge: (String, Long, Long) -> Single<JoinChallengeResponse>,
             apiJoinCompetition: (String, Long, Long) -> Single<JoinCompetitionResponse>,
             scheduler: Scheduler): Observable<JoinGameResult> {

    val joinGameResultS: Observable<JoinGameResult> = joinGameRequestS
        .withLatestFrom(userTokenS, BiFunction { request: JoinGame, token: Optional<String> -> request to token.value })
        .switchMapSingle { (game, token) ->
            when {
                // Without a token no API call is made; a failure with the translated not-logged-in
                // message is emitted on the given scheduler.
                token == null -> Single.just(JoinGameFailure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
                // API errors become JoinGameFailure with the message, the throwable and its code,
                // so the stream continues after a failed call. A game type other than these two
                // yields an error Single instead of a JoinGameFailure.
                game.gameType == ClubGameType.CHALLENGE -> apiJoinChallenge(token, game.gameId, game.trackingServiceId)
                    .map { JoinChallengeSuccess(it) as JoinGameResult }
                    .onErrorReturn { JoinGameFailure(it.message, it, it.code) }
                game.gameType == ClubGameType.COMPETITION -> apiJoinCompetition(token, game.gameId, game.trackingServiceId)
                    .map { JoinCompetitionSuccess(it) as JoinGameResult }
                    .onErrorReturn { JoinGameFailure(it.message, it, it.code) }
                else -> Single.error(IllegalStateException())
            }
        }
    return joinGameResultS
}

/**
 * Uses the same token handling and cancellation as joinGame; the request sends challengeJoinId,
 * and success maps to the DropChallengeSuccess object because the response body is empty.
 */
fun dropChallenge(dropChallengeRequestS: Observable<DropChallenge>,
             userTokenS: Observable<Optional<String>>,
             apiDropChallenge: (String, Long) -> Single<EmptyResponse>,
             scheduler: Scheduler): Observable<DropChallengeResult> {

    val dropChallengeResultS: Observable<DropChallengeResult> = dropChallengeRequestS
        .withLatestFrom(userTokenS, BiFunction { request: DropChallenge, token: Optional<String> -> request to token.value })
        .switchMapSingle { (challenge, token) ->
            when {
                // Not logged in: a failure is emitted without calling the API.
                token == null -> Single.just(DropChallengeFailure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
                else -> apiDropChallenge(token, challenge.challengeJoinId)
                    .map { DropChallengeSuccess as DropChallengeResult }
                    .onErrorReturn { DropChallengeFailure(it.message, it, it.code) }
            }
        }
    return dropChallengeResultS
}

/**
 * Loads competition details on each trigger or database change, passing only the latest current
 * time; no competition id is involved. switchMap keeps only the newest load, and errors become
 * LoadCompetitionDetailsFailure so the stream stays open.
 */
fun loadCompetitionDetails(chooseCompetitionS: Observable<Unit>,
                           currentTimeS: Observable<Instant>,
                           dbLoadNewestCompetitionDetails: (Instant) -> Single<CompetitionDetails>,
                           dbChangeS: Observable<Unit>): Observable<LoadCompetitionDetailsResult> {

    // Unlike loadChallengeDetails, a database change triggers a load even before any choice, since
    // no chosen id is needed.
    val loadedS = Observable.merge(chooseCompetitionS, dbChangeS)
            .mapToLatestFrom(currentTimeS)
            .switchMap { currentTime ->
                dbLoadNewestCompetitionDetails(currentTime).toObservable()
                        .map { LoadCompetitionDetailsSuccess(it) as LoadCompetitionDetailsResult }
                        .onErrorReturn { LoadCompetitionDetailsFailure(it.message, it) }
            }

    return loadedS
}

/**
 * Leaves a competition with the latest token and competitionJoinId, following the dropChallenge
 * pattern: no token gives a translated failure, API errors become LeaveCompetitionFailure with
 * their code, and a newer request cancels a pending call.
 */
fun leaveCompetitions(leaveCompetitionRequestS: Observable<DropCompetition>,
                          userTokenS: Observable<Optional<String>>,
                          apiLeaveCompetition: (String, Long) -> Single<EmptyResponse>,
                          scheduler: Scheduler): Observable<LeaveCompetitionResult> {

    val leaveCompetitionResultS: Observable<LeaveCompetitionResult> = leaveCompetitionRequestS
        .withLatestFrom(userTokenS, BiFunction { request: DropCompetition, token: Optional<String> -> request to token.value })
        .switchMapSingle { (competition, token) ->
            when {
                token == null -> Single.just(LeaveCompetitionFailure(DI.translate(R.string.android_error_not_logged))).observeOn(scheduler)
                else -> apiLeaveCompetition(token, competition.competitionJoinId)
                    .map { LeaveCompetitionSuccess as LeaveCompetitionResult }
                    .onErrorReturn { LeaveCompetitionFailure(it.message, it, it.code) }
            }
        }
    return leaveCompetitionResultS
}
