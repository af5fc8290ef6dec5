package com.lanrania.module_custom.utils

import com.lanrania.lib_base.mmkv.MMKVUtils

/**
 * 收藏管理工具类
 * 用于管理分类收藏状态
 */
object FavoriteUtils {

    /**
     * 获取收藏状态的MMKV键
     */
    private const val PREFIX_FAVORITE_CATEGORY = "favorite_category_"
    private const val PREFIX_FAVORITE_MATERIAL = "favorite_material_"

    /**
     * 检查分类是否被收藏
     * @param categoryName 分类名称
     * @return 是否被收藏
     */
    fun isFavorite(categoryName: String): Boolean {
        // Unset keys read as false, so a category that was never stored counts as not favorited.
        return MMKVUtils.get("$PREFIX_FAVORITE_CATEGORY$categoryName", false)
    }

    /**
     * 设置分类收藏状态
     * @param categoryName 分类名称
     * @param isFavorite 是否收藏
     */
    fun setFavorite(categoryName: String, isFavorite: Boolean) {
        MMKVUtils.save("$PREFIX_FAVORITE_CATEGORY$categoryName", isFavorite)
    }

    /**
     * 切换收藏状态
     * @param categoryName 分类名称
     * @return 切换后的收藏状态
     */
    fun toggleFavorite(categoryName: String): Boolean {
        // This read and the following write are separate calls, so two toggles running at once can
        // both read the same state.
        val currentState = isFavorite(categoryName)
        val newState = !currentState
        setFavorite(categoryName, newState)
        return newState
    }

    /**
     * 检查素材(图片)是否被收藏
     * @param categoryName 所属分类名称
     * @param imageName 图片文件名
     * @return 是否被收藏
     */
    fun isMaterialFavorite(categoryName: String, imageName: String): Boolean {
        // This prefix differs from the category prefix, so material keys never share a key with
        // category keys.
        val key = "$PREFIX_FAVORITE_MATERIAL${categoryName}_${imageName}"
        return MMKVUtils.get(key, false)
    }

    /**
     * 设置素材收藏状态
     * @param categoryName 所属分类名称
     * @param imageName 图片文件名
     * @param isFavorite 是否收藏
     */
    fun setMaterialFavorite(categoryName: String, imageName: String, isFavorite: Boolean) {
        val key = "$PREFIX_FAVORITE_MATERIAL${categoryName}_${imageName}"
        MMKVUtils.save(key, isFavorite)
    }

    /**
     * 切换素材收藏状态
     * @param categoryName 所属分类名称
     * @param imageName 图片文件名
     * @return 切换后的收藏状态
     */
    fun toggleMaterialFavorite(categoryName: String, imageName: String): Boolean {
        val currentState = isMaterialFavorite(categoryName, imageName)
        val newState = !currentState
        setMaterialFavorite(categoryName, imageName, newState)
        return newState
    }
}
