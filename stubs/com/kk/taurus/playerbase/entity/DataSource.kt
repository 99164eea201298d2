// Stand-in for playerbase (com.kk.taurus.playerbase, not served): what a video view plays.
package com.kk.taurus.playerbase.entity

class DataSource(var data: String?)
