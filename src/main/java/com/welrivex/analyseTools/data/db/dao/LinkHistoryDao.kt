/*
 * Room DAO that looks up a stored link by exact text, returning null when none matches, or inserts
 * a new row.
 */
package com.welrivex.analyseTools.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.welrivex.analyseTools.data.db.model.LinkHistory

@Dao
interface LinkHistoryDao {
    @Query( "select * from tab_link_history where link = :link limit 1")
    fun findLink(link: String): LinkHistory?

    @Insert
    fun insertLink(history: LinkHistory)
}
