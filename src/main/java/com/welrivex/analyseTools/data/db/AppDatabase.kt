/*
 * Room database at schema version 1 that holds only the link-history table and exposes its DAO,
 * with schema export turned off.
 */
package com.welrivex.analyseTools.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.welrivex.analyseTools.data.db.dao.LinkHistoryDao
import com.welrivex.analyseTools.data.db.model.LinkHistory

@Database(entities = [LinkHistory::class], version = 1, exportSchema = false)
abstract class AppDatabase: RoomDatabase(){
    abstract fun linkHistoryDao(): LinkHistoryDao
}
