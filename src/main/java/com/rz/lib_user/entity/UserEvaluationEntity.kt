/*
 * Holds a fixed set of sample user reviews as a data class with a companion factory that builds
 * them in memory. Each entry pairs an avatar resource id with a display name, a channel label and
 * the review text. Nothing is read from storage or the network, so there is no shared state and no
 * required call order.
 */
package com.rz.lib_user.entity

import com.rz.lib_user.R

/**
 * avatar is an Int resource id taken from R.mipmap, not an image or a URL; as a data class,
 * equality and copy use all four fields.
 */
data class UserEvaluationEntity(
    val avatar: Int,
    val userName: String,
    val market: String,
    val evaluation: String,
){
    companion object {
        /**
         * Builds a new MutableList on every call, so a caller can add or remove items without
         * changing what later calls return.
         */
        fun getList(): MutableList<UserEvaluationEntity> {
            val list = mutableListOf<UserEvaluationEntity>()
            // Entries keep insertion order, avatar_1 first through avatar_6 last; market is a
            // plain label shown as text, never parsed.
            list.add(
                UserEvaluationEntity(
                    R.mipmap.avatar_1,
                    "新手小糖",
                    "来自小米渠道",
                    "之前完全不会画画，朋友推荐我用这个 AR 临摹功能，第一次用就画出了一只还不错的猫咪！把手机摄像头对准画纸，参考图直接叠在上面，描着轮廓画真的太方便了。透明度可以自己调，不会遮住画纸，感觉像有个老师在旁边手把手教。素材库里的图案也很多，唯美、动漫、线稿都有，每次打开都能找到新的想画的图。强烈推荐给和我一样的绘画小白！"
                )
            )

            list.add(
                UserEvaluationEntity(
                    R.mipmap.avatar_2,
                    "追梦人",
                    "来自vivo渠道",
                    "用了快两个月了，进步真的肉眼可见。以前临摹总是比例不对，现在用 AR 叠图的方式，把参考图直接投影到画纸上，比例和结构一下子就准了很多。镜像功能特别实用，画对称图案再也不用反复测量了。视频教程里的老师讲得很细，从起稿到上色都有，跟着学了几节课感觉基础扎实了不少。这个 app 真的是我学画路上的好帮手。"
                )
            )

            list.add(
                UserEvaluationEntity(
                    R.mipmap.avatar_3,
                    "周末记得画画",
                    "来自vivo渠道",
                    "作为一个上班族，只有周末才有时间画画，这个 app 完全符合我的需求。素材分类很清晰，想画什么风格直接找对应分类，不用到处搜图。AR 临摹功能开着九宫格辅助线，构图比以前好太多了。收藏功能也很贴心，把喜欢的素材收藏起来，下次直接找，不用重新翻。去背景功能也很惊喜，把素材变成线稿模式，描线的时候更清晰。总体来说体验非常流畅，没有广告打扰，值得长期使用。"
                )
            )

            list.add(
                UserEvaluationEntity(
                    R.mipmap.avatar_4,
                    "吃个大西瓜",
                    "来自oppo渠道",
                    "给女儿下载的，她今年八岁，特别喜欢画画但总说不知道怎么下笔。用了这个 app 之后她每天放学都要画一张，进步超级快！AR 临摹功能对小朋友来说特别友好，对着参考图描一描，成就感满满。素材里有很多可爱的 Q 版人物和简笔画，正好适合她这个年龄。锁定功能也很好，锁定之后参考图不会乱动，小朋友画起来更稳。作为家长我也很放心，内容健康，操作简单，给满分好评！"
                )
            )

            list.add(
                UserEvaluationEntity(
                    R.mipmap.avatar_5,
                    "幸福人生",
                    "来自华为渠道",
                    "退休之后开始学画画，年纪大了手不太稳，但这个 app 让我找到了信心。AR 临摹功能可以把参考图调到合适的透明度，描着画不会太难，慢慢练手感越来越好。视频教程里有专门讲素描和线稿的课程，老师讲解很耐心，我反复看了好几遍。学习中心的继续学习功能很贴心，每次打开直接接着上次看的地方，不用重新找。用了三个月，已经能独立完成一幅完整的素描了，特别有成就感，感谢这个 app 陪伴我的退休生活。"
                )
            )

            list.add(
                UserEvaluationEntity(
                    R.mipmap.avatar_6,
                    "极客人",
                    "来自荣耀渠道",
                    "从技术角度来说这个 app 做得相当扎实。AR 叠图的实时性很好，摄像头画面和参考图叠加几乎没有延迟，手势缩放和拖动也很流畅，没有卡顿。旋转和镜像功能响应很快，调整参数的时候实时预览，体验很好。九宫格辅助线的设计也很专业，帮助构图定位非常实用。整体 UI 简洁清爽，功能入口清晰，不需要摸索就能上手。对于一个绘画辅助工具来说，这个完成度已经相当高了，期待后续继续更新更多素材和功能。"
                )
            )
            // The returned list always holds exactly six entries.
            return list
        }
    }
}
