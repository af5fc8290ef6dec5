package com.lanrania.module_custom.entity

/**
 * The whole of wx_article.json: a top-level array of articles.
 */
class ArticleEntity : ArrayList<ArticleEntityItem>()
