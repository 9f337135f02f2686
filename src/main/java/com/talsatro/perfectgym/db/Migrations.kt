/*
 * Room Migration objects that step the SQLite schema one version at a time, covering every
 * consecutive pair from 39 up to 54, each by issuing raw SQL through execSQL. Room matches each
 * object by its (start, end) pair, so an install at 45 runs 45→46, then 46→47 and onward in
 * version order, whatever the declaration order here. Many steps either add columns and then empty
 * the table, or drop and recreate whole tables, so the cached rows in those tables are discarded
 * rather than converted. The 53→54 step is the only one that copies existing rows across a
 * rebuild.
 */
package com.talsatro.perfectgym.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds DbClassesReminder to remove the names column and add isStandby by copying rows through
 * a temp table, which avoids relying on ALTER TABLE to drop a column.
 */
val MIGRATION_53_54 = object : Migration(53, 54) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE `DbClassesReminder_temp` (`id` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `clubName` TEXT NOT NULL, `className` TEXT NOT NULL, `clubZone` TEXT, `reminderPeriod` INTEGER NOT NULL, `names` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // SELECT * copies by column position, so the temp table's columns must be in exactly the
        // existing table's order, with names last because the 43→44 ALTER appended it there.
        db.execSQL("INSERT INTO DbClassesReminder_temp SELECT * FROM DbClassesReminder")
        db.execSQL("DROP TABLE DbClassesReminder")
        db.execSQL("CREATE TABLE `DbClassesReminder` (`id` INTEGER NOT NULL, `startTime` TEXT NOT NULL, `clubName` TEXT NOT NULL, `className` TEXT NOT NULL, `clubZone` TEXT, `reminderPeriod` INTEGER NOT NULL, `isStandby` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Columns are named explicitly so that names is left behind. Every copied row gets the
        // literal 0 for isStandby: for example, reminder 7 keeps its id, start time, club, class,
        // zone and period, and comes back with isStandby = 0.
        db.execSQL("""INSERT INTO DbClassesReminder (`id`, `startTime`, `clubName`, `className`, `clubZone`, `reminderPeriod`, `isStandby`)
                    SELECT `id`, `startTime`, `clubName`, `className`, `clubZone`, `reminderPeriod`, 0 FROM DbClassesReminder_temp""")
        db.execSQL("DROP TABLE DbClassesReminder_temp")
    }
}

val MIGRATION_52_53 = object : Migration(52, 53) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS lets this step succeed whether or not the table was ever created on this
        // install.
        db.execSQL("DROP TABLE IF EXISTS `DbReferral`")

    }
}

val MIGRATION_51_52 = object : Migration(51, 52) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE DbFamilyMember ADD COLUMN `businessNumber` TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE DbFamilyMember ADD COLUMN `membershipName` TEXT DEFAULT NULL")
        db.execSQL("ALTER TABLE DbFamilyMember ADD COLUMN `membershipExpirationDate` TEXT DEFAULT NULL")
        // A NOT NULL column added with ALTER TABLE must carry a non-null default for rows that
        // already exist, hence DEFAULT 0. The other three columns are nullable and default to
        // NULL.
        db.execSQL("ALTER TABLE DbFamilyMember ADD COLUMN `homeClubId` INT NOT NULL DEFAULT 0")
        // Every row is removed after the schema change, so no existing family member is left
        // holding only the default values the ALTERs filled in.
        db.execSQL("DELETE FROM DbFamilyMember")
    }
}

val MIGRATION_50_51 = object : Migration(50, 51) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // order is an SQL keyword, so it must stay backtick-quoted here and in any later statement
        // that names this column.
        db.execSQL("ALTER TABLE DbProductProductCategory ADD COLUMN `order` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("DELETE FROM DbProductProductCategory")
        // New banner table with separate indexes on companyId and timestamp, created empty.
        db.execSQL("CREATE TABLE `DbBanner` (`id` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `photoUrl` TEXT NOT NULL, `targetUrl` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX `index_DbBanner_companyId` ON `DbBanner` (`companyId`)")
        db.execSQL("CREATE INDEX `index_DbBanner_timestamp` ON `DbBanner` (`timestamp`)")
        db.execSQL("ALTER TABLE DbRemoteAccount ADD COLUMN `businessNumber` TEXT DEFAULT NULL")
        // Like DbProductProductCategory above, DbRemoteAccount and DbRemoteAccountContract are
        // emptied right after gaining a column, so no row survives with only the default value.
        db.execSQL("DELETE FROM DbRemoteAccount")
        db.execSQL("ALTER TABLE DbRemoteAccountContract ADD COLUMN `isAdditional` INTEGER NOT NULL DEFAULT 0 ")
        db.execSQL("DELETE FROM DbRemoteAccountContract")
    }
}

val MIGRATION_49_50 = object : Migration(49, 50) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // Remove Challenge / Competition related tables
        db.execSQL("DROP TABLE IF EXISTS `DbChallenge`")
        db.execSQL("DROP TABLE IF EXISTS `DbChallengeTrackingService`")
        db.execSQL("DROP TABLE IF EXISTS `DbChallengeJoin`")
        db.execSQL("DROP TABLE IF EXISTS `DbChallengeProgress`")
        db.execSQL("DROP TABLE IF EXISTS `DbChallengeParticipant`")
        db.execSQL("DROP TABLE IF EXISTS `DbChallengeAttendance`")

        db.execSQL("DROP TABLE IF EXISTS `DbCompetition`")
        db.execSQL("DROP TABLE IF EXISTS `DbCompetitionTrackingService`")
        db.execSQL("DROP TABLE IF EXISTS `DbCompetitionJoin`")
        db.execSQL("DROP TABLE IF EXISTS `DbCompetitionProgress`")
        db.execSQL("DROP TABLE IF EXISTS `DbCompetitionParticipant`")
        db.execSQL("DROP TABLE IF EXISTS `DbCompetitionAttendance`")
    }
}

val MIGRATION_48_49 = object : Migration(48, 49) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS tolerates a missing table. The recreated table has the 43→44 layout plus a
        // nullable standbyPosition, and every earlier booking is discarded.
        db.execSQL("DROP TABLE IF EXISTS `DbClassBooking`")
        db.execSQL("CREATE TABLE `DbClassBooking` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `classesId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isStandby` INTEGER NOT NULL, `isCanceled` INTEGER NOT NULL, `accountRelationId` INTEGER, `standbyPosition` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX index_DbClassBooking_timestamp on DbClassBooking(timestamp)")
        db.execSQL("CREATE INDEX index_DbClassBooking_companyId on DbClassBooking(classesId)")
    }
}

val MIGRATION_47_48 = object : Migration(47, 48) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // DbRateAppPromptSettings is dropped as well because 45→46 already created it; without
        // this drop, the CREATE below would fail on any install that passed through version 46.
        db.execSQL("DROP TABLE IF EXISTS `DbRateAppDialogSettings`")
        db.execSQL("DROP TABLE IF EXISTS `DbRateAppPromptSettings`")
        // Differs from the 45→46 table only in shouldShowRatingPrompt taking the place of
        // shouldShowRatingDialog. Stored prompt settings start empty again.
        db.execSQL("CREATE TABLE `DbRateAppPromptSettings` (`id` INTEGER NOT NULL, `appInstallTime` TEXT NOT NULL, `nextDialogAppearance` TEXT NOT NULL, `classesBookingsToRating` INTEGER NOT NULL, `shouldShowRatingPrompt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_46_47 = object : Migration(46, 47) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Removes the table that 43→44 created.
        db.execSQL("DROP TABLE IF EXISTS `DbFamilyBookingIntroductionSettings`")
        // Plain CREATE without IF NOT EXISTS, so this step requires that DbAccountPrivacySettings
        // does not exist yet.
        db.execSQL("CREATE TABLE `DbAccountPrivacySettings` (`id` INTEGER NOT NULL, `showUserClassBookings` INTEGER NOT NULL, `showUserOnPerfectScoreLeaderboard` INTEGER NOT NULL, `showUserOnClubGamesLeaderboards` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_45_46 = object : Migration(45, 46) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS lets this drop succeed on installs where the dialog settings table was never
        // created.
        db.execSQL("DROP TABLE IF EXISTS `DbRateAppDialogSettings`")
        db.execSQL("CREATE TABLE `DbRateAppPromptSettings` (`id` INTEGER NOT NULL, `appInstallTime` TEXT NOT NULL, `nextDialogAppearance` TEXT NOT NULL, `classesBookingsToRating` INTEGER NOT NULL, `shouldShowRatingDialog` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_44_45 = object: Migration(44, 45) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // DROP without IF EXISTS requires DbClub to exist at version 44. The table comes back
        // empty, and DROP TABLE also removes its indexes, so both are recreated.
        db.execSQL("DROP TABLE DbClub")
        db.execSQL("CREATE TABLE `DbClub` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `name` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `isHidden` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `description` TEXT, `addQrCodeEndLine` INTEGER NOT NULL, `country` TEXT, `city` TEXT, `postalCode` TEXT, `line1` TEXT, `line2` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX index_DbClub_timestamp on DbClub(timestamp)")
        db.execSQL("CREATE INDEX index_DbClub_companyId on DbClub(companyId)")
    }
}

val MIGRATION_43_44 = object: Migration(43, 44) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // A NOT NULL column added with ALTER TABLE needs a default for existing rows, even though
        // the DELETE that follows empties the table.
        db.execSQL("ALTER TABLE DbClassesReminder ADD COLUMN names TEXT NOT NULL DEFAULT ''")
        db.execSQL("DELETE FROM DbClassesReminder")

        // DbClassBooking and DbProduct are rebuilt rather than altered, so their rows are lost,
        // and their indexes are created again because dropping a table drops its indexes.
        db.execSQL("DROP TABLE DbClassBooking")
        db.execSQL("CREATE TABLE `DbClassBooking` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `classesId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isStandby` INTEGER NOT NULL, `isCanceled` INTEGER NOT NULL, `accountRelationId` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX index_DbClassBooking_timestamp on DbClassBooking(timestamp)")
        db.execSQL("CREATE INDEX index_DbClassBooking_classesId on DbClassBooking(classesId)")

        db.execSQL("DROP TABLE DbProduct")
        db.execSQL("CREATE TABLE `DbProduct` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `type` TEXT NOT NULL, `validityInPeriodSeconds` INTEGER, `validityTrigger` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `isAvailable` INTEGER NOT NULL, `availableFor` TEXT NOT NULL, `value` TEXT NOT NULL, `currencyIso` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX index_DbProduct_timestamp on DbProduct(timestamp)")
        db.execSQL("CREATE INDEX index_DbProduct_companyId on DbProduct(companyId)")

        // Created here and dropped again by 46→47.
        db.execSQL("CREATE TABLE `DbFamilyBookingIntroductionSettings` (`showIntroduction` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_42_43 = object: Migration(42, 43) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // New table with no earlier data to carry over; 51→52 later adds four columns to it and
        // clears it.
        db.execSQL("CREATE TABLE `DbFamilyMember` (`id` INTEGER NOT NULL, `birthDate` TEXT, `companyId` INTEGER NOT NULL, `dateFrom` TEXT NOT NULL, `dateUntil` TEXT, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `photoUrl` TEXT, `relationType` TEXT NOT NULL, `remoteAccountId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX index_DbFamilyMember_timestamp on DbFamilyMember(timestamp)")
        db.execSQL("CREATE INDEX index_DbFamilyMember_companyId on DbFamilyMember(companyId)")
    }
}

val MIGRATION_41_42 = object: Migration(41, 42) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Rebuilding DbClasses discards all cached classes. The recreated table gets indexes on
        // timestamp, classesTypeId, trainerId, clubId and startDate.
        db.execSQL("DROP TABLE DbClasses")
        db.execSQL("CREATE TABLE `DbClasses` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isReservationRequired` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `attendeesCount` INTEGER NOT NULL, `attendeesLimit` INTEGER, `attendeesStandbyLimit` INTEGER NOT NULL, `classesTypeId` INTEGER NOT NULL, `trainerId` INTEGER, `clubId` INTEGER NOT NULL, `companyId` INTEGER NOT NULL, `clubZone` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX index_DbClasses_timestamp on DbClasses(timestamp)")
        db.execSQL("CREATE INDEX index_DbClasses_classesTypeId on DbClasses(classesTypeId)")
        db.execSQL("CREATE INDEX index_DbClasses_trainerId on DbClasses(trainerId)")
        db.execSQL("CREATE INDEX index_DbClasses_clubId on DbClasses(clubId)")
        db.execSQL("CREATE INDEX index_DbClasses_startDate on DbClasses(startDate)")
    }
}

val MIGRATION_40_41 = object: Migration(40, 41) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // availableFor is NOT NULL, so the ALTER needs a default, and the DELETE that follows
        // empties the table anyway.
        db.execSQL("ALTER TABLE DbProduct ADD COLUMN availableFor TEXT NOT NULL DEFAULT ''")
        db.execSQL("DELETE FROM DbProduct")
        // The payment plan table is created empty, with an index on timestamp only.
        db.execSQL("CREATE TABLE `DbProductPaymentPlan` (`id` INTEGER NOT NULL, `paymentPlanId` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX index_DbProductPaymentPlan_timestamp on DbProductPaymentPlan(timestamp)")
    }
}

val MIGRATION_39_40 = object: Migration(39, 40) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // instagramUrl is nullable, so it needs no default, yet the existing participants are
        // still deleted.
        db.execSQL("ALTER TABLE DbClassesParticipant ADD COLUMN instagramUrl TEXT")
        db.execSQL("DELETE FROM DbClassesParticipant")
    }
}
