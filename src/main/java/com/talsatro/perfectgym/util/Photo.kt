package com.talsatro.perfectgym.util

import java.io.File

/**
 * A photo the user picked; `file` is null when picking gave no file.
 */
data class Photo(val file: File?)
