package com.lanrania.module_custom.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 画纸点选层：点击位置按视图宽高换算成 0..1 的比例上报；禁用时忽略点击。
 */
class PaperFocusTargetView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var paperSelectedListener: ((Float, Float) -> Unit)? = null

    fun setOnPaperSelected(listener: (Float, Float) -> Unit) {
        paperSelectedListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || width == 0 || height == 0) return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            paperSelectedListener?.invoke(
                (event.x / width).coerceIn(0f, 1f),
                (event.y / height).coerceIn(0f, 1f)
            )
        }
        return true
    }
}
