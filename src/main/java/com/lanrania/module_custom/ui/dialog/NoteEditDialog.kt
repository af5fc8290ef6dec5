/*
 * Shows a bottom-anchored dialog for editing a note of at most 200 characters, seeded from the
 * Bundle built by newInstance. onCreate copies that argument into currentNote, onCreateView
 * inflates the binding, and onViewCreated wires the field, the live counter and the buttons, so
 * the binding exists before initView reads it. Save hands the trimmed text to the save callback,
 * while close and cancel call the cancel callback, and every path ends in dismiss, which also
 * hides the keyboard. Both callbacks live only in fields set through chaining setters, not in the
 * arguments.
 */
package com.lanrania.module_custom.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.DialogNoteEditBinding

class NoteEditDialog : DialogFragment() {
    
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. or let and
     * does nothing once the view is gone.
     */
    private var binding: DialogNoteEditBinding? = null
    private var onSaveListener: ((String) -> Unit)? = null
    private var onCancelListener: (() -> Unit)? = null
    
    /**
     * Stays empty when no arguments were supplied.
     */
    private var currentNote: String = ""
    
    companion object {
        private const val ARG_NOTE = "current_note"
        private const val MAX_LENGTH = 200
        
        fun newInstance(currentNote: String = ""): NoteEditDialog {
            return NoteEditDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_NOTE, currentNote)
                }
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        
        arguments?.let {
            // The "" default keeps the note non-null when the key is absent.
            currentNote = it.getString(ARG_NOTE, "")
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNoteEditBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists only by then; full width, content
        // height and bottom gravity make it sit like a bottom sheet.
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
        dialog?.setCanceledOnTouchOutside(true)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    
    private fun initView() {
        binding?.let { binding ->
            // 设置初始备注内容
            binding.etNote.setText(currentNote)
            // Puts the cursor after the existing text, e.g. "abc" gives position 3.
            binding.etNote.setSelection(currentNote.length)
            
            // 设置字数统计
            updateCharCount(currentNote.length)
            
            // 设置文本监听器
            binding.etNote.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val text = s?.toString() ?: ""
                    // The counter updates before truncation, so a 250-character paste briefly
                    // shows 250/200 in red until the re-entrant call below resets it.
                    updateCharCount(text.length)
                    
                    // 限制字数
                    if (text.length > MAX_LENGTH) {
                        val selectionStart = binding.etNote.selectionStart
                        val newText = text.substring(0, MAX_LENGTH)
                        // setText fires onTextChanged again with exactly 200 characters, which
                        // passes the check and only refreshes the counter, so there is no loop.
                        binding.etNote.setText(newText)
                        // Keeps the cursor where it was but inside the new text, e.g. cursor at
                        // 250 becomes 200.
                        binding.etNote.setSelection(minOf(selectionStart, newText.length))
                    }
                }
                
                override fun afterTextChanged(s: Editable?) {}
            })
            
            // 完成按钮
            binding.etNote.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done only hides the keyboard and does not save; returning true consumes it,
                    // other actions fall through to default handling.
                    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.etNote.windowToken, 0)
                    true
                } else {
                    false
                }
            }
            
            // 关闭按钮
            binding.ivClose.setOnClickListener {
                onCancelListener?.invoke()
                dismiss()
            }
            
            // 取消按钮
            binding.btnCancel.setOnClickListener {
                onCancelListener?.invoke()
                dismiss()
            }
            
            // 保存按钮
            binding.btnSave.setOnClickListener {
                // Surrounding whitespace is dropped, e.g. "  hi " becomes "hi"; whitespace-only
                // input is passed on as "".
                val newNote = binding.etNote.text.toString().trim()
                // Runs before dismiss, so the callback sees the dialog still showing.
                onSaveListener?.invoke(newNote)
                
                // 隐藏键盘
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etNote.windowToken, 0)
                
                dismiss()
            }
            
            // 自动弹出键盘
            binding.etNote.requestFocus()
            // Deferred through the view's queue so the keyboard request comes after the view is
            // attached and focused.
            binding.etNote.post {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.etNote, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
    
    private fun updateCharCount(count: Int) {
        binding?.tvCharCount?.text = "$count/$MAX_LENGTH"
        binding?.tvCharCount?.setTextColor(
            if (count > MAX_LENGTH) {
                requireContext().getColor(android.R.color.holo_red_dark)
            } else {
                requireContext().getColor(android.R.color.darker_gray)
            }
        )
    }
    
    /**
     * Returns this so the setter chains after newInstance.
     */
    fun setOnSaveListener(listener: (String) -> Unit): NoteEditDialog {
        this.onSaveListener = listener
        return this
    }
    
    fun setOnCancelListener(listener: () -> Unit): NoteEditDialog {
        this.onCancelListener = listener
        return this
    }
    
    /**
     * Hides the keyboard while the field still exists, then skips super.dismiss when the fragment
     * has no FragmentManager.
     */
    override fun dismiss() {
        // 隐藏键盘
        binding?.etNote?.let { etNote ->
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(etNote.windowToken, 0)
        }
        
        if (fragmentManager == null) {
            return
        }
        super.dismiss()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view hierarchy is destroyed.
        binding = null
    }
}
