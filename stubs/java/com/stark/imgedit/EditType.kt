// Stand-in for another maker's image-edit kit: the edit modes callers pass.
package com.stark.imgedit

enum class EditType {
    MAIN
}
