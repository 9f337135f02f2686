package com.talsatro.perfectgym.util

import java.math.BigDecimal

/**
 * True for any scale of zero, "0" as well as "0.00".
 */
fun BigDecimal.isZero(): Boolean = signum() == 0
