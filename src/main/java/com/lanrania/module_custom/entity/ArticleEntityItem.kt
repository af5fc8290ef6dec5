package com.lanrania.module_custom.entity

/**
 * One article of wx_article.json. url also keys the read marks in course_prefs.
 */
data class ArticleEntityItem(
    val title: String = "",
    val cover: String = "",
    val url: String = ""
)
