/*
 * Builds the drawing-category list from the app's assets and returns the images of one category.
 * getCategoryData first collects the image files directly under the root asset folder, then checks
 * each fixed category subfolder. If any subfolder holds images, every category is built from its
 * own folder; otherwise the root images are split in listing order across the categories by a
 * quotient-and-remainder scheme. In the root case, getCategoryImages recomputes that same split,
 * so a category's returned list matches the count getCategoryData reported. Nothing is cached, so
 * every call lists the assets again.
 */
package com.lanrania.module_custom.utils

import android.content.Context
import android.util.Log
import com.lanrania.module_custom.entity.MaterialCategoryEntity

/**
 * 素材数据加载工具类
 * 用于从assets目录加载素材库和分类数据
 */
object MaterialDataUtils {

    /**
     * 分类名称列表
     */
    private val categoryNames = listOf(
        "唯美",
        "动漫",
        "简笔画",
        "线稿",
        "马克笔",
        "Q版人物",
        "素描人像",
        "白描花朵",
        "动物萌宠",
        "风景建筑",
        "食物生活",
        "交通工具",
        "国风纹样",
        "儿童涂色"
    )

    /**
     * 加载所有分类数据（每个分类显示一张图片文件）
     * @param context 上下文
     * @param assetsPath assets目录下的清单路径，默认为"draw_res"
     * @return 分类列表
     */
    fun getCategoryData(
        context: Context,
        assetsPath: String = "draw_res"
    ): List<MaterialCategoryEntity> {
        val result = mutableListOf<MaterialCategoryEntity>()
        Log.d("MaterialDataUtils", "开始加载分类数据，assetsPath: $assetsPath")

        // 首先尝试从根目录读取所有图片文件（如果分类子目录为空）
        val rootImages = mutableListOf<String>()
        try {
            // A null listing leaves rootImages empty, and a thrown exception is caught below, so
            // loading continues with no root images.
            val rootFiles = context.assets.list(assetsPath)
            Log.d("MaterialDataUtils", "根目录 $assetsPath 下的文件/文件夹: ${rootFiles?.joinToString()}")
            // Only names ending in .png, .jpg, .jpeg or .webp are kept, ignoring case, so "A.PNG"
            // counts; folder names such as the category subfolders have no such suffix and are
            // skipped.
            rootFiles?.forEach { file ->
                if (file.endsWith(".png", ignoreCase = true) ||
                    file.endsWith(".jpg", ignoreCase = true) ||
                    file.endsWith(".jpeg", ignoreCase = true) ||
                    file.endsWith(".webp", ignoreCase = true)) {
                    rootImages.add(file)
                }
            }
            Log.d("MaterialDataUtils", "根目录找到 ${rootImages.size} 张图片")
        } catch (e: Exception) {
            Log.e("MaterialDataUtils", "无法访问根目录 $assetsPath", e)
        }

        // 检查是否有分类子目录
        var hasSubdirectories = false
        // This is only a probe: one non-empty category folder is enough to switch every category
        // to per-folder mode, and the folders are listed again in the next pass.
        categoryNames.forEach { categoryName ->
            val categoryPath = "$assetsPath/$categoryName"
            val images = getImageListFromAssets(context, categoryPath)
            if (images.isNotEmpty()) {
                hasSubdirectories = true
            }
        }

        // Each branch below adds exactly one entry per category name, in list order, so the result
        // always has as many entries as categoryNames, even when a category has no images.
        if (hasSubdirectories) {
            // 从分类子目录读取图片
            Log.d("MaterialDataUtils", "从分类子目录读取图片")
            categoryNames.forEach { categoryName ->
                val categoryPath = "$assetsPath/$categoryName"
                val images = getImageListFromAssets(context, categoryPath)
                Log.d("MaterialDataUtils", "分类: $categoryName, 路径: $categoryPath, 找到图片数量: ${images.size}")

                if (images.isNotEmpty()) {
                    // Only the first image is kept as the cover. totalCount carries the real
                    // total.
                    val firstImage = images[0]
                    result.add(
                        MaterialCategoryEntity(
                            categoryName = categoryName,
                            imageList = listOf(firstImage),
                            totalCount = images.size
                        )
                    )
                    Log.d("MaterialDataUtils", "添加分类: $categoryName, 图片: $firstImage, 总数: ${images.size}")
                } else {
                    result.add(
                        MaterialCategoryEntity(
                            categoryName = categoryName,
                            imageList = emptyList(),
                            totalCount = 0
                        )
                    )
                    Log.w("MaterialDataUtils", "分类 $categoryName 没有找到图片")
                }
            }
        } else {
            // 从根目录平均分配图片到各个分类
            Log.d("MaterialDataUtils", "分类子目录为空，从根目录分配图片")
            if (rootImages.isNotEmpty()) {
                // 平均分配图片到各个分类
                val imagesPerCategory = rootImages.size / categoryNames.size
                val remainder = rootImages.size % categoryNames.size

                var startIndex = 0
                categoryNames.forEachIndexed { index, categoryName ->
                    val count = imagesPerCategory + if (index < remainder) 1 else 0
                    val endIndex = startIndex + count
                    val categoryImages = rootImages.subList(startIndex, endIndex)

                    // With fewer images than categories, e.g. 5 images, imagesPerCategory is 0 and
                    // remainder 5, so categories six to fourteen get a count of 0 and take the
                    // empty branch.
                    if (categoryImages.isNotEmpty()) {
                        val firstImage = categoryImages[0]
                        result.add(
                            MaterialCategoryEntity(
                                categoryName = categoryName,
                                imageList = listOf(firstImage),
                                totalCount = categoryImages.size
                            )
                        )
                        Log.d("MaterialDataUtils", "添加分类: $categoryName, 图片: $firstImage (共 ${categoryImages.size} 张)")
                    } else {
                        // totalCount is not passed here, so the entity's constructor default
                        // applies.
                        result.add(
                            MaterialCategoryEntity(
                                categoryName = categoryName,
                                imageList = emptyList()
                            )
                        )
                        Log.w("MaterialDataUtils", "分类 $categoryName 没有分配到图片")
                    }

                    // startIndex carries over between iterations, so the slices are contiguous and
                    // follow the order of the asset listing.
                    startIndex = endIndex
                }
            } else {
                // 如果根目录也没有图片，创建空分类
                Log.w("MaterialDataUtils", "根目录也没有图片，创建空分类")
                categoryNames.forEach { categoryName ->
                    result.add(
                        MaterialCategoryEntity(
                            categoryName = categoryName,
                            imageList = emptyList()
                        )
                    )
                }
            }
        }

        Log.d("MaterialDataUtils", "总共加载了 ${result.size} 个分类")
        return result
    }

    /**
     * 获取指定分类的所有图片列表
     * @param context 上下文
     * @param categoryName 分类名称
     * @param assetsPath assets目录下的清单路径，默认为"draw_res"
     * @return 图片路径列表
     */
    fun getCategoryImages(
        context: Context,
        categoryName: String,
        assetsPath: String = "draw_res"
    ): List<String> {
        // 首先尝试从分类子目录读取
        val categoryPath = "$assetsPath/$categoryName"
        // A non-empty subfolder is returned whole; the root split below runs only when this folder
        // yields no images.
        val images = getImageListFromAssets(context, categoryPath)

        if (images.isNotEmpty()) {
            return images
        }

        // 如果分类子目录为空，尝试从根目录读取并根据分类计算索引
        val rootImages = mutableListOf<String>()
        try {
            val rootFiles = context.assets.list(assetsPath)
            rootFiles?.forEach { file ->
                if (file.endsWith(".png", ignoreCase = true) ||
                    file.endsWith(".jpg", ignoreCase = true) ||
                    file.endsWith(".jpeg", ignoreCase = true) ||
                    file.endsWith(".webp", ignoreCase = true)) {
                    rootImages.add(file)
                }
            }
        } catch (e: Exception) {
            Log.e("MaterialDataUtils", "无法访问根目录 $assetsPath", e)
        }

        if (rootImages.isEmpty()) {
            return emptyList()
        }

        // 根据分类索引计算图片范围
        val categoryIndex = categoryNames.indexOf(categoryName)
        if (categoryIndex == -1) {
            return emptyList()
        }

        val imagesPerCategory = rootImages.size / categoryNames.size
        val remainder = rootImages.size % categoryNames.size

        // 计算当前分类的图片范围
        var startIndex = 0
        // Adds up the sizes of all earlier slices with the same formula getCategoryData uses.
        // Example: 30 images and category index 3 give startIndex 3+3+2=8 and endIndex 8+2=10,
        // i.e. images 8 and 9.
        for (i in 0 until categoryIndex) {
            startIndex += imagesPerCategory + if (i < remainder) 1 else 0
        }

        val endIndex = startIndex + imagesPerCategory + if (categoryIndex < remainder) 1 else 0

        // With 5 images and category index 7, startIndex reaches 5, which equals the list size, so
        // an empty list is returned; minOf clamps endIndex otherwise.
        return if (startIndex < rootImages.size) {
            rootImages.subList(startIndex, minOf(endIndex, rootImages.size))
        } else {
            emptyList()
        }
    }

    /**
     * 从assets目录读取图片文件（不递归子目录）
     * @param context 上下文
     * @param assetsPath assets下的路径
     * @return 图片路径列表
     */
    private fun getImageListFromAssets(
        context: Context,
        assetsPath: String
    ): List<String> {
        val result = mutableListOf<String>()
        try {
            // A null listing is treated as a missing path and gives an empty list; exceptions are
            // logged rather than thrown, and whatever was collected so far is returned.
            val files = context.assets.list(assetsPath)
            if (files == null) {
                Log.w("MaterialDataUtils", "路径 $assetsPath 不存在或无法访问")
                return result
            }

            Log.d("MaterialDataUtils", "路径 $assetsPath 下的所有文件: ${files.joinToString()}")

            // Only direct entries of the folder are checked; subfolders are not descended into.
            files.forEach { file ->
                // 支持的图片格式
                if (file.endsWith(".png", ignoreCase = true) ||
                    file.endsWith(".jpg", ignoreCase = true) ||
                    file.endsWith(".jpeg", ignoreCase = true) ||
                    file.endsWith(".webp", ignoreCase = true)) {
                    result.add(file)
                    Log.d("MaterialDataUtils", "找到图片: $file")
                }
            }
        } catch (e: Exception) {
            Log.e("MaterialDataUtils", "读取路径 $assetsPath 时出错", e)
        }
        return result
    }
}
