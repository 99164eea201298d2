/*
 * Room row that records a link and when it was created; passing id 0 lets Room generate the key.
 */
package com.welrivex.analyseTools.data.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "tab_link_history")
data class LinkHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val link: String,
    val createTime: Long
) : Serializable
