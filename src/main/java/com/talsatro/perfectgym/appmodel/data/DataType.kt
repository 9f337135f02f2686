/*
 * Lists the kinds of app data as a closed set of singleton objects. Because the class is sealed, a
 * `when` over DataType can cover every case without an else branch.
 */
package com.talsatro.perfectgym.appmodel.data

/**
 * None of the objects carries fields, so each case is a single shared instance that compares by
 * identity. Adding an object makes existing exhaustive `when` expressions fail to compile until
 * they handle it.
 */
sealed class DataType {
    object AccountSettings : DataType()
    object Activities : DataType()
    object All : DataType()
    object Classes : DataType()
    object ClassesParticipants : DataType()
    object ClassesRatings : DataType()
    object Clubs : DataType()
    object Companies : DataType()
    object Dashboard : DataType()
    object Notifications : DataType()
    object FeatureSettings : DataType()
    object Goals : DataType()
    object Products : DataType()
    object Referrals : DataType()
    object RemoteAccounts : DataType()
    object Trainers : DataType()
    object TrackingServices : DataType()
    object JoinGame : DataType()
    object ClubGames : DataType()
    object DropChallenge : DataType()
    object LeaveCompetition : DataType()
    object ClassesList : DataType()
    object MemberCard : DataType()
    object FullRemoteAccountContracts : DataType()
    object RemoteAccountContracts : DataType()
    object PersonalTrainings : DataType()
    object WhoIsInClub : DataType()
    object PeopleInClubs : DataType()
}
